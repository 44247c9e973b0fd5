package com.dravera.ie.common.util;

public class IPValidator
{
	//-------------------------- Constants ------------------------------------
    private static final String DOT = ".";
    //---------------------------------------------------------------------

    //-------------------------- Functions ------------------------------------

    /**
     * This validate function checks wether a
     * String is a valid IP address. Thereby is the
     * wanted format of the IP an IPv4.
     *
     * @param  ip ip passed in
     *
     * @return boolean states wether String is a valid IP or not
     */
    public static boolean isValidIP(String ip)
    {
        ip = ip.trim();
        //check, if the ip contains at least 7 characters and at most 15 (for example like 0.0.0.0)
        if (ip.length() > 15 || ip.length() < 7)
        {
            return false;
        }

        //we don't permit '0.0.0.0'
        if (ip.equals("0.0.0.0"))
        {
            return false;
        }

        //check, if the ip starts or ends with an dot
        if (ip.startsWith(DOT) || ip.endsWith(DOT))
        {
            return false;
        }

        //set variables
        int dots = 0;
        int first = -1;
        int second = -1;
        int third = -1;
        first = ip.indexOf(DOT);

        //check, if like 192...133 two or more dots follow
        second = ip.indexOf(DOT, first + 1);
        third = ip.indexOf(DOT, second + 1);
        if (second == (first + 1) || third == (second + 1))
        {
            return false;
        }

        String ipStr = "";
        int num = 0;
        int length = ip.length();

        //check for every character in the ip (char)
        //if it's a digit, append it to the current number ipStr
        //and check, that this number is not greater than 255, else
        //program returns false
        //a dot starts the next number, any other character is invalid
        for (int i = 0; i < length; i++)
        {

            char c = ip.charAt(i);

            if (Character.isDigit(c))
            {
                num++;
                ipStr += c;
                int tmp = Integer.parseInt(ipStr);
                if (tmp > 255)
                {
                    return false;
                }
            }
            else
            {
                if (c == '.')
                {
                    ipStr = "";
                    System.out.println();
                    dots++;
                }
                else
                {
                    return false;
                }
            }
        }

        if (dots != 3)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}

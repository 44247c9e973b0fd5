/*
 * Lists machine names from the network view proxy, strips their leading backslashes, and prints
 * each name with its resolved IP address.
 */
package com.dravera.ie.common.net.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Test {

    public static void main(String args[])
    {
        NetViewInterface view = new NetViewInterfaceProxy();
        String[] netNames = view.getNetworkList();
        // A null list means nothing was obtained, so no machines are printed.
        if (netNames==null)
            System.out.println("NULL returned");
        else{
            netNames=removeSymbols(netNames);
            for (int i=0;i<netNames.length;i++){
                System.out.print("Machine "+i+" is "+netNames[i]);
                try{
                    // Lookup failures are caught per host, so the remaining machines still print.
                    System.out.println("             with IP Address : "+
                            InetAddress.getByName(netNames[i]).getHostAddress());
                }catch (UnknownHostException e){
                    System.out.println("Host  "+netNames[i]+"not known -- \n"+
                            e.getMessage());
                }
            }
        }
    }


    /**
     * Edits the array in place and returns that same array; a name starting with a backslash loses
     * its first two characters, so \\SERVER becomes SERVER.
     */
    private static String[] removeSymbols(String[] machines){

        for (int i=0;i<machines.length;i++){

            String name=machines[i];
            if (name.startsWith("\\")){

                machines[i]=name.substring(2,name.length());
            }
        }
        return machines;
    }
}

/*
 * Holds one part line, with its name, order number, quantity and price, and doubles as a
 * Comparator that orders parts by their order numbers read as integers.
 */
package com.dravera.ie.swt.printing;

import java.util.Comparator;

public class PartInfo implements Comparator<PartInfo> {

    private String _orderNumber;
    private int _quantity;
    private double _price;
    private String _name;

    /**
     * The partNumber argument is stored as the order number.
     */
    public PartInfo(String name, String partNumber, int quantity, double price) {

        _name = name;
        _orderNumber = partNumber;
        _quantity = quantity;
        _price = price;

    }

    public void setOrderNumber(String orderNumber) {
        _orderNumber = orderNumber;
    }

    public void setQuantiy(int quantity) {
        _quantity = quantity;
    }

    public void setPrice(double price) {
        _price = price;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getOrderNumber() {
        return _orderNumber;
    }

    public int getQuantity() {
        return _quantity;
    }

    public double getPrice() {
        return _price;
    }

    @Override
    public int compare(PartInfo p1, PartInfo p2) {
        // Order numbers are parsed to Integer, so "9" sorts before "10"; a null or non-numeric
        // order number throws NumberFormatException.
        return new Integer(p1.getOrderNumber()).compareTo(new Integer(p2.getOrderNumber()));
    }

}

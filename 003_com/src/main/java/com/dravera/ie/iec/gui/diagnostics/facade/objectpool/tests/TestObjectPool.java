/*
 * Exercises FacadeObjectPool by borrowing StringBuffer, JButton and JFrame instances, printing
 * their text and hash codes, and returning them. Because borrowObject goes through checkOut to
 * create, which calls newInstance, each borrow builds a fresh object rather than reusing a
 * returned one, so the printed hash codes show object identity per round.
 */
package com.dravera.ie.iec.gui.diagnostics.facade.objectpool.tests;

import com.dravera.ie.iec.gui.diagnostics.facade.objectpool.FacadeObjectPool;

import javax.swing.JButton;
import javax.swing.JFrame;

public class TestObjectPool
{
    public static void main(String args[])
    {
        FacadeObjectPool pool = FacadeObjectPool.instance();

        // Each borrowed StringBuffer starts empty, so only the one sentence appended here is
        // printed, never text from earlier rounds.
        StringBuffer p = (StringBuffer) pool.borrowObject(StringBuffer.class);
        p.append("This has been received from the object pool");
        System.out.println(p.toString());
        System.out.println("************" + p.hashCode());
        // Returning puts the object in the pool's unlocked table with the current time;
        // StringBuffer is not an IPoolObject, so the expire step does nothing to it.
        pool.returnObject(p);

        p = (StringBuffer) pool.borrowObject(StringBuffer.class);
        p.append("This has also been received from the object pool");
        System.out.println(p.toString());
        System.out.println("************" + p.hashCode());
        pool.returnObject(p);

        p = (StringBuffer) pool.borrowObject(StringBuffer.class);
        p.append("This has also been received from the object pool");
        System.out.println(p.toString());
        System.out.println("************" + p.hashCode());
        pool.returnObject(p);

        p = (StringBuffer) pool.borrowObject(StringBuffer.class);
        p.append("This has also been received from the object pool");
        System.out.println(p.toString());
        System.out.println("************" + p.hashCode());
        pool.returnObject(p);

        p = (StringBuffer) pool.borrowObject(StringBuffer.class);
        p.append("This has also been received from the object pool");
        System.out.println(p.toString());
        System.out.println("************" + p.hashCode());
        pool.returnObject(p);

        JButton button = (JButton) pool.borrowObject(JButton.class);
        button.setText("Button");
        System.out.println(button.getText());
        System.out.println("************" + button.hashCode());

        JFrame frame = (JFrame) pool.borrowObject(JFrame.class);
        frame.getContentPane().add(button);
        pool.returnObject(button);
        frame.pack();
        // Returning the frame only records it in the pool; it is not disposed, so it can still be
        // shown on the next line.
        pool.returnObject(frame);

        frame.show();


        button = (JButton) pool.borrowObject(JButton.class);
        button.setText("Button1");
        System.out.println(button.getText());
        System.out.println("************" + button.hashCode());

        frame = (JFrame) pool.borrowObject(JFrame.class);
        frame.getContentPane().add(button);
        pool.returnObject(button);
        frame.pack();

        frame.show();
        pool.returnObject(frame);
    }

    public static void display(Class type)
    {
        System.out.println("ASDA: " + type);
    }

    /**
     * Builds the instance the same way FacadeObjectPool.create does, yielding null when
     * newInstance throws, and then prints the type.
     */
    public static Object getInstance(Class type)
    {
        Object o = null;
        try
        {
            o = type.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        TestObjectPool.display(type);

        return o;
    }
}

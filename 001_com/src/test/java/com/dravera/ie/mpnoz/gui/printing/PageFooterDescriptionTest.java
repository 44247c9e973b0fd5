package com.dravera.ie.mpnoz.gui.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The footer splits the main program's comment into three lines of at most 47 characters, and a
 * shorter comment leaves no text of an earlier one behind.
 */
public class PageFooterDescriptionTest {

    @Test
    public void descriptionLinesStayWithinTheFooterAndHoldOnlyTheCurrentComment() {
        String[] comment = { "" };
        // the project, its main program and its program info answer through one handler
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Middleware.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getComment")) {
                            return comment[0];
                        }
                        return method.getReturnType().isInterface() ? Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[] { method.getReturnType() }, this) : null;
                    }
                }));
        APageFooterInformation footer = new APageFooterInformation() {
            public String getShortProjectName() { return null; }
            public String getCompanyName() { return null; }
            public String getEditor() { return null; }
            public String getRevisor() { return null; }
            public String getCustomer() { return null; }
        };

        // words reach 39 characters, then a 14-letter word crosses the 40-character line
        comment[0] = "aaaaaaaaaa aaaaaaaaaa aaaaaaaaaa aaaaa bbbbbbbbbbbbbb cc dd";
        assertTrue(footer.getProjectDescriptionLine1("").length() <= 47);

        // a comment that wraps twice, then one that wraps once
        comment[0] = "word word word word word word word word word word word word word word word word word word word";
        footer.getProjectDescriptionLine1("");
        assertEquals("word word word word", footer.getProjectDescriptionLine3());
        comment[0] = "word word word word word word word word word";
        footer.getProjectDescriptionLine1("");
        assertEquals(" ", footer.getProjectDescriptionLine3());
    }
}

// Stand-in for LocalizableFactory of 1C's g5 i18n library (com.e1c.g5.i18n), which no registry serves.
// Each method of the created proxy returns its @DefaultString text formatted with the call's arguments.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

public final class LocalizableFactory
{
    private LocalizableFactory()
    {
    }

    public static <T> T create(Class<T> messages)
    {
        Object proxy = Proxy.newProxyInstance(messages.getClassLoader(), new Class<?>[] {messages},
                (self, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(), args));
        return messages.cast(proxy);
    }
}

package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the client's settings store, kept in memory. A settings interface answers the stored value of
 * each key, else its default.
 */
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			if (method.getReturnType() == boolean.class)
			{
				return Boolean.parseBoolean(value);
			}
			// Only boolean and int are parsed here, and any other return type gets the raw string;
			// the client's ConfigManager also converts other types, such as enums.
			return method.getReturnType() == int.class ? (Object) Integer.parseInt(value) : value;
		});
	}
}

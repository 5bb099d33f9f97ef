package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the device's OpenGL ES (a GL host stand-in, test scope): it draws nothing. It hands
 * out texture and buffer ids and ignores every other call.
 */
public final class GLStandIn {
	private GLStandIn() {
	}

	public static GL10 gl() {
		final int[] nextId = { 1 };
		return (GL10) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("glGenTextures") || method.getName().equals("glGenBuffers")) {
							int[] ids = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) {
								ids[(Integer) args[2] + i] = nextId[0]++;
							}
						}
						return defaultValue(method.getReturnType());
					}
				});
	}

	private static Object defaultValue(Class<?> type) {
		if (type == Boolean.TYPE) {
			return false;
		}
		if (type == Integer.TYPE) {
			return 0;
		}
		if (type == Float.TYPE) {
			return 0f;
		}
		return null;
	}
}

/*
 * Builds the GL20 as a dynamic proxy whose one handler matches each call by method name first and
 * falls back on the return type. A single AtomicInteger per proxy, starting at 1, is shared by
 * every id-issuing call (the buffer-filling glGen calls, the int-returning glGen calls,
 * glCreateShader and glCreateProgram), so no two ids from one instance are equal.
 */
package testsupport;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

/**
 * A GL20 that draws nothing: textures, buffers and shaders get ids from a counter, shaders compile and link, a
 * framebuffer is complete, every other call returns 0, false or an empty string.
 */
public final class NoGL {
	private NoGL() {
	}

	/**
	 * Each call makes its own counter, so ids from two proxies can coincide.
	 */
	public static GL20 create() {
		final AtomicInteger ids = new AtomicInteger(1);
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, m, args) -> {
			String name = m.getName();
			Class<?> r = m.getReturnType();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
				((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), ok ? 1 : 0);
				return null;
			}
			if (name.equals("glGetIntegerv")) {
				int pname = (Integer) args[0];
				((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
				return null;
			}
			if (name.equals("glGetFloatv")) {
				((FloatBuffer) args[1]).put(((FloatBuffer) args[1]).position(), 0f);
				return null;
			}
			// Fills count ids from the buffer's position without moving it: a count of 2 with the
			// counter at 5 writes 5 and 6 and leaves the counter at 7.
			if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer b = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					b.put(b.position() + i, ids.getAndIncrement());
				return null;
			}
			if (name.equals("glCheckFramebufferStatus"))
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram"))
				return ids.getAndIncrement();
			if (name.equals("toString"))
				return "NoGL";
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			if (name.equals("equals"))
				return proxy == args[0];
			// Primitive results need a value, since a proxy returning null for a primitive return
			// type throws NullPointerException on unboxing.
			if (r == int.class)
				return 0;
			if (r == boolean.class)
				return false;
			if (r == float.class)
				return 0f;
			if (r == String.class)
				return "";
			if (Buffer.class.isAssignableFrom(r))
				return null;
			return null;
		});
	}
}

package testsupport;

import java.lang.reflect.Field;

/** Reads a private field (of the class or a superclass) for assertions on state the game keeps to itself. */
public final class Fields {
	private Fields() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + target.getClass());
	}
}

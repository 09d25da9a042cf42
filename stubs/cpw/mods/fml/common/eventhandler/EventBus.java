// Stand-in for Forge 1.7.10, the server that loads this mod: hands each posted event to the
// registered listeners' @SubscribeEvent methods that take it.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

	private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

	public void register(Object listener) {
		listeners.add(listener);
	}

	/**
	 * Forge's returns a cancelled flag; this returns nothing.
	 */
	public void post(Object event) throws IllegalAccessException, InvocationTargetException {
		for(Object listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if(method.isAnnotationPresent(SubscribeEvent.class) && params.length == 1 && params[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}

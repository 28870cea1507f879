package jokes.fun.collection;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a device Resources.getIdentifier takes a name with a leading "@", as in "@drawable/icon",
 * which the app uses for its run-time icons; Robolectric's resource table answers 0 for it. This
 * shadow drops the "@" as the platform does, and keeps Robolectric's other resource behaviour.
 */
@Implements(Resources.class)
public class ResourceNamesShadow extends ShadowResources {
	@RealObject
	private Resources resources;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		return reflector(ResourcesReflector.class, resources)
				.getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}

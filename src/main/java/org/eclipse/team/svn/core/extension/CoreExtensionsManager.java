/*
 * Singleton that looks up the first IDomainObjectServiceProvider on the class path once, when the
 * class loads, and hands that same instance to every caller.
 */
package org.eclipse.team.svn.core.extension;

import java.util.ServiceLoader;

import org.eclipse.team.svn.core.pilz.resolver.IDomainObjectServiceProvider;

/**
 * Hands out the services the hosting platform contributes. With no OSGi extension registry, they are
 * found through java.util.ServiceLoader.
 */
public class CoreExtensionsManager {
	private static final CoreExtensionsManager INSTANCE = new CoreExtensionsManager();

	/**
	 * With no provider registered, orElse leaves null, so every caller must handle null. A
	 * provider that fails to load throws ServiceConfigurationError during class initialization.
	 */
	private final IDomainObjectServiceProvider _domainObjectResolver = ServiceLoader.load(IDomainObjectServiceProvider.class).findFirst().orElse(null);

	/**
	 * Returns the shared manager.
	 */
	public static CoreExtensionsManager instance() {
		return INSTANCE;
	}

	/**
	 * Returns the platform's domain object service, or null when none is contributed.
	 */
	public IDomainObjectServiceProvider getDomainObjectResolver() {
		return _domainObjectResolver;
	}
}

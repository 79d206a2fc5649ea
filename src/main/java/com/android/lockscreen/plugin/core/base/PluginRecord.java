package com.android.lockscreen.plugin.core.base;

import android.content.Context;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ServiceReference;
import com.android.lockscreen.plugin.framework.inf.ServiceRegistration;

import java.util.HashMap;

/**
 * A loaded plugin: its context, its view state, its bundle and the services registered for it.
 */
public abstract class PluginRecord<C extends Context, V extends AbstractPluginState, B extends Bundle> {

	protected C context;

	protected V viewState;

	protected B bundle;

	private final ServiceRegistry serviceRegistry = new ServiceRegistry();

	public PluginRecord(C context, V viewState, B bundle) {
		this.context = context;
		this.viewState = viewState;
		this.bundle = bundle;
	}

	public final C getContext() {
		return context;
	}

	public final V getViewState() {
		return viewState;
	}

	public final B getBundle() {
		return bundle;
	}

	public final ServiceRegistry getServiceRegistry() {
		return serviceRegistry;
	}

	/**
	 * The services registered under a name, through BundleContext.registerService.
	 */
	public static final class ServiceRegistry {

		private final HashMap<String, Registration> registrations = new HashMap<String, Registration>();

		public synchronized ServiceRegistration register(String name, Object service) {
			Registration registration = new Registration(this, name, service);
			registrations.put(name, registration);
			return registration;
		}

		/**
		 * Null when nothing is registered under the name.
		 */
		public synchronized ServiceRegistration getRegistration(String name) {
			return registrations.get(name);
		}

		public synchronized Object getService(ServiceReference reference) {
			Registration registration = reference == null ? null : registrations.get(reference.getProperty("name"));
			return registration != null && registration.reference == reference ? registration.service : null;
		}

		public synchronized void unregisterAll() {
			registrations.clear();
		}

		synchronized void remove(Registration registration) {
			if (registrations.get(registration.name) == registration) {
				registrations.remove(registration.name);
			}
		}
	}

	static final class Registration implements ServiceRegistration {

		final ServiceRegistry registry;
		final String name;
		final Object service;
		final ServiceReference reference;

		Registration(ServiceRegistry registry, final String name, Object service) {
			this.registry = registry;
			this.name = name;
			this.service = service;
			this.reference = new ServiceReference() {
				@Override
				public Object getProperty(String key) {
					return "name".equals(key) ? name : null;
				}

				// the form Utils.parserStr reads: "objectclass" and a separator before the name
				@Override
				public String getProperty() {
					return "objectclass:" + name;
				}
			};
		}

		@Override
		public ServiceReference getReference() {
			return reference;
		}

		@Override
		public void unregister() {
			registry.remove(this);
		}
	}
}

// Stand-in for the Bukkit API's ServicesManager interface, with the member the plug-in calls.
package org.bukkit.plugin;

public interface ServicesManager {

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}

// Stand-in for PermissionsEx's PermissionUser: a user's groups, kept in memory; a new user is in
// the group "default".
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUser {

	private final List<String> groups = new ArrayList<>();

	public PermissionUser() {
		groups.add("default");
	}

	public void addGroup(String groupName) {
		if (!groups.contains(groupName)) {
			groups.add(groupName);
		}
	}

	public void removeGroup(String groupName) {
		groups.remove(groupName);
	}

	public List<String> getGroupNames() {
		return new ArrayList<>(groups);
	}
}

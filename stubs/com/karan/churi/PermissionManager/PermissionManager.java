// Stand-in for the PermissionManager library, which no registry here serves: the type alone, as no member of it is called.
package com.karan.churi.PermissionManager;

public class PermissionManager {
}

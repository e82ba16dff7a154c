package com.bratetra.role.Manager;

/**
 * The user side's name for com.bratetra.Manager.PermissionManager.
 */
public class PermissionManager extends com.bratetra.Manager.PermissionManager {
}

package com.obrevio.hmapp.znf.util;

/**
 * 权限检查，与 {@link PermissionChecker} 为同一个工具。
 */
public class PermissionUtil extends PermissionChecker {
}

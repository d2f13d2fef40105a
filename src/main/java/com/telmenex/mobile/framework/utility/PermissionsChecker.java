/*
 * Checks runtime permissions against the application context. hasAnyPermission returns true as
 * soon as one listed permission is denied, so true means at least one is missing. With no
 * arguments it returns false.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

  private final Context context;

  public PermissionsChecker(Context context) {
    this.context = context.getApplicationContext();
  }

  public boolean hasAnyPermission(String... permissions) {
	boolean flag = false;
	for(String permission :permissions){
		if(isPermissionDenied(permission)){
			flag = true;
			break;
		}
	}
    return flag;
  }

  private boolean isPermissionDenied(String permission) {
	  return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
  }
}

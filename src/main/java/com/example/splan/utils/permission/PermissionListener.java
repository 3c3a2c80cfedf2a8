/*
 * Callback pair reporting which requested permissions were granted and which were denied.
 */
package com.example.splan.utils.permission;

public interface PermissionListener {


    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}

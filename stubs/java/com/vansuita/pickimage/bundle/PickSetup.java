// Stand-in for com.vansuita.pickimage.bundle.PickSetup (PickImage).
package com.vansuita.pickimage.bundle;

/**
 * Options of the picker; the app uses the defaults (camera and gallery).
 */
public class PickSetup {
}

/*
 * Stand-in for the ad service's request: ads are a service that is not rebuilt here.
 * A plain, empty request, as Menu and Game build it.
 */
package com.google.ads;

public class AdRequest {
}

// Stand-in for the ad SDK's mediation adapter, which no registry here serves: it only names the
// network that an ad request's extras are for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

// Stand-in for Google Play services' Api (not served by any registry here): names an API that a
// GoogleApiClient is built with, together with its options (here only Cast.API).
package com.google.android.gms.common.api;

public final class Api<O> {
}

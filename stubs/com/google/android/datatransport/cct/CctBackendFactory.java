// Stand-in for Firebase datatransport's CCT backend factory; the backend registry instantiates it
// by name through its no-argument constructor.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}

// Stand-in for the Firebase datatransport runtime's creation context factory.
package com.google.android.datatransport.runtime.backends;

public class CreationContextFactory {
}

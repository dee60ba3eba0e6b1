// Stand-in for the Kotlin class-file metadata annotation in the obfuscated name that the app's code carries (not served):
// a marker with no members.
package kotlin;

public @interface u980 {
}

// Stand-in for material's color.utilities.DynamicScheme (newer than the served material 1.2.1):
// only the type that the project's MaterialDynamicColors lambdas take; it holds no palettes.
package com.google.android.material.color.utilities;

public class DynamicScheme {
}

// Stand-in for the sign-in library's property map (com.mojang.authlib.properties.PropertyMap),
// the user and profile properties of the launch settings. It holds the named values it is given
// and signs nobody in with them.
package com.mojang.authlib.properties;

import java.util.LinkedHashMap;

/**
 * This holds one string per name, whereas authlib's PropertyMap is a multimap of Property values.
 */
public class PropertyMap extends LinkedHashMap<String, String> {
}

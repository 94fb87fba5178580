/* Stand-in for blaze3d's texture filter mode. */
package com.mojang.blaze3d.textures;

public enum FilterMode { NEAREST, LINEAR }

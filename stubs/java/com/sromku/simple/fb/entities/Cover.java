// Replacement for the simple-fb library's Cover entity (not served by any registry), written from
// its caller: ItemInfo in src holds one.
package com.sromku.simple.fb.entities;

/** A page's cover photo; ItemInfo holds one and nothing reads it. */
public class Cover {
}

/*
 * Subclass of BufferBase that only passes 10 to the base constructor.
 */
package com.google.android.gms.internal.base;

import unnamed.BufferBase;

public final class zaj extends BufferBase {
  public zaj() {
    super(10);
  }
}

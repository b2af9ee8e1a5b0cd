/*
 * Tracks one solver variable: its value, its flags and the ConstraintRow objects registered with
 * it. The rows live in an array that grows by doubling, with rowCount marking the live prefix.
 * resolve and invalidateRows each hand every live row the shared LinearSystem and then empty the
 * list.
 */
package unnamed;

import java.util.Arrays;

public final class LinearVariable implements Comparable {
  public float value;
  public boolean isValid;
  /**
   * Set to -1 until assigned, and reset restores -1; compareTo and toString both read it.
   */
  public int id = -1;
  public int definitionId = -1;
  public int refCount = 0;
  public boolean isResolved = false;
  public final float[] coefficients = new float[9];
  public final float[] scratch = new float[9];
  public ConstraintRow[] rows = new ConstraintRow[16];
  public int rowCount = 0;
  public int stateFlags = 0;
  public int type;

  public LinearVariable(int type) {
    this.type = type;
  }

  // Adds the row unless already present, growing the array when full.
  public final void addRow(ConstraintRow row) {
    int index = 0;

    ConstraintRow[] current;
    int count;
    while (true) {
      count = this.rowCount;
      current = this.rows;
      if (index >= count) {
        break;
      }

      if (current[index] == row) {
        return;
      }

      ++index;
    }

    // A full array doubles, e.g. the initial 16 slots become 32 when a 17th distinct row arrives.
    if (count >= current.length) {
      current = Arrays.copyOf(current, current.length * 2);
      this.rows = current;
    }

    index = this.rowCount;
    current[index] = row;
    this.rowCount = index + 1;
  }

  /**
   * Removes only the first matching row by shifting later entries left one place, so the order is
   * kept; a row that is absent leaves the list unchanged.
   */
  public final void removeRow(ConstraintRow row) {
    int count = this.rowCount;

    for (int index = 0; index < count; ++index) {
      if (this.rows[index] == row) {
        int last = count - 1;

        for (int shift = index; shift < last; ++shift) {
          ConstraintRow[] current = this.rows;
          current[shift] = current[shift + 1];
        }

        --this.rowCount;
        return;
      }
    }
  }

  public final void reset() {
    this.type = 5;
    this.refCount = 0;
    this.id = -1;
    this.definitionId = -1;
    this.value = 0.0F;
    this.isResolved = false;
    int count = this.rowCount;

    // Only the live prefix is nulled, which drops the references to those rows.
    for (int i = 0; i < count; ++i) {
      this.rows[i] = null;
    }

    this.rowCount = 0;
    this.stateFlags = 0;
    this.isValid = false;
    Arrays.fill(this.scratch, 0.0F);
  }

  @Override
  public final int compareTo(Object other) {
    // Orders variables by ascending id, computed by subtraction.
    return this.id - ((LinearVariable)other).id;
  }

  public final void resolve(LinearSystem system, float newValue) {
    this.value = newValue;
    this.isResolved = true;
    int count = this.rowCount;
    this.definitionId = -1;

    // Each row is notified after value and isResolved are set, so updateFrom sees the final value;
    // the list is emptied only afterwards.
    for (int i = 0; i < count; ++i) {
      this.rows[i].updateFrom(system, this, false);
    }

    this.rowCount = 0;
  }

  public final void invalidateRows(LinearSystem system, ConstraintRow definition) {
    int count = this.rowCount;

    for (int i = 0; i < count; ++i) {
      this.rows[i].removeFrom(system, definition, false);
    }

    this.rowCount = 0;
  }

  @Override
  public final String toString() {
      return "" + id;
  }
}

/*
 * Encodes HTTP/2 header lists into HPACK bytes written to out, keeping an encoder-side dynamic
 * table. writeHeaders first sends any pending table-size update. For each header it then looks for
 * a full or name-only match in the static table and the dynamic table, and emits an indexed field,
 * a literal with incremental indexing, or a literal without indexing. writeInteger supplies
 * prefix-integer coding and writeStringLiteral length-prefixed, optionally Huffman-coded strings.
 * insertEntry and evictEntries keep dynamicTableSize within maxHeaderTableSize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {

    public final Body out;

    /**
     * Smallest size seen since the last update was sent; Integer.MAX_VALUE means none, and
     * writeHeaders resets it to that after emitting.
     */
    public int smallestHeaderTableSize;
    public int maxHeaderTableSize;
    public boolean tableSizeChangePending;

    /**
     * Filled from the end toward index 0: the newest entry sits at nextEntryIndex + 1, the oldest
     * in the last slot, and nextEntryIndex is the next free slot.
     */
    public HeaderEntry[] dynamicTable;
    public int nextEntryIndex;
    public int dynamicTableCount;
    public int dynamicTableSize;

    public HpackEncoder(Body out) {
        this.out = out;
        smallestHeaderTableSize = Integer.MAX_VALUE;
        maxHeaderTableSize = 4096;
        dynamicTable = new HeaderEntry[8];
        nextEntryIndex = dynamicTable.length - 1;
    }

    /**
     * Drops the oldest entries from the tail until at least bytesToEvict bytes are freed, then
     * slides the survivors toward the tail so they stay contiguous. Example: oldest sizes 40 then
     * 60 with bytesToEvict 50 removes both, freeing 100.
     */
    public final void evictEntries(int bytesToEvict) {
        if (bytesToEvict <= 0) return;

        int i = dynamicTable.length - 1;
        int entriesToEvict = 0;

        // Oldest entries sit at the end of the table
        while (i >= nextEntryIndex && bytesToEvict > 0) {
            HeaderEntry entry = dynamicTable[i];
            bytesToEvict -= entry.size;
            dynamicTableSize -= entry.size;
            dynamicTableCount--;
            entriesToEvict++;
            i--;
        }

        // dynamicTableCount was already decremented, so it counts only the survivors, which move
        // up by entriesToEvict from just after nextEntryIndex.
        System.arraycopy(dynamicTable, nextEntryIndex + 1, dynamicTable, nextEntryIndex + 1 + entriesToEvict, dynamicTableCount);
        // Clears the vacated front slots so evicted entries are no longer referenced.
        Arrays.fill(dynamicTable, nextEntryIndex + 1, nextEntryIndex + 1 + entriesToEvict, null);
        nextEntryIndex += entriesToEvict;
    }

    public final void insertEntry(HeaderEntry entry) {
        int entrySize = entry.size;
        // An entry larger than the whole table empties the table and is itself not stored.
        if (entrySize > maxHeaderTableSize) {
            Arrays.fill(dynamicTable, 0, dynamicTable.length, null);
            nextEntryIndex = dynamicTable.length - 1;
            dynamicTableCount = 0;
            dynamicTableSize = 0;
            return;
        }

        // Zero or negative when the new entry fits; evictEntries ignores those values.
        int bytesToEvict = dynamicTableSize + entrySize - maxHeaderTableSize;
        evictEntries(bytesToEvict);

        int newCount = dynamicTableCount + 1;
        // Growth happens only when every slot is full; the old contents go into the upper half,
        // keeping newest-to-oldest order, and nextEntryIndex points to the top of the free lower
        // half. Example: 8 full slots become 16 with entries in 8..15 and nextEntryIndex 7.
        if (newCount > dynamicTable.length) {
            HeaderEntry[] doubled = new HeaderEntry[dynamicTable.length * 2];
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.length, dynamicTable.length);
            nextEntryIndex = dynamicTable.length - 1;
            dynamicTable = doubled;
        }

        dynamicTable[nextEntryIndex--] = entry;
        dynamicTableCount++;
        dynamicTableSize += entrySize;
    }

    /**
     * Writes a string with a 7-bit length prefix, where flag 128 marks Huffman coding; the first
     * pass only sums code lengths in bits to choose the form.
     */
    public final void writeStringLiteral(ByteString string) {
        int[] codes = HuffmanCodes.CODES;
        int size = string.size();

        long bitCountLong = 0L;
        for (int i = 0; i < size; i++) {
            byte b = string.getByte(i);
            byte[] bytes = HpackConstants.BYTES;
            bitCountLong += HuffmanCodes.CODE_LENGTHS[b & 0xff];
        }

        // Huffman-encode only when it is shorter than the raw bytes
        int bitCount = (int) ((bitCountLong + 7L) >> 3);
        // bitCount is the bit total rounded up to whole bytes, for example 13 bits gives (13 + 7)
        // >> 3 = 2; Huffman is used only when that is strictly shorter than the raw string.
        if (bitCount < string.size()) {
            Body buffer = new Body();
            long accumulator = 0L;
            int accumulatedBits = 0;
            int len2 = string.size();

            for (int j = 0; j < len2; j++) {
                byte b = string.getByte(j);
                byte[] bytes = HpackConstants.BYTES;
                int index = b & 0xff;

                int code = HuffmanCodes.CODES[index];
                int codeLen = HuffmanCodes.CODE_LENGTHS[index];
                // Codes are appended at the low end of the accumulator; fewer than 8 bits stay
                // pending between iterations.
                accumulator = (accumulator << codeLen) | code;
                accumulatedBits += codeLen;

                while (accumulatedBits >= 8) {
                    accumulatedBits -= 8;
                    // Emits the oldest 8 pending bits, those just above the accumulatedBits still
                    // waiting.
                    int outByte = (int) (accumulator >> accumulatedBits);
                    buffer.writeByte(outByte);
                }
            }

            if (accumulatedBits > 0) {
                int shift = 8 - accumulatedBits;
                // Pad the last byte with ones
                long padding = 0xFFL >>> accumulatedBits;
                // Example: 3 leftover bits give shift 5 and padding 0xFF >>> 3 = 0x1F, filling the
                // five low bits with ones.
                accumulator = (accumulator << shift) | padding;
                int finalByte = (int) accumulator;
                buffer.writeByte(finalByte);
            }

            ByteString huffmanBytes = buffer.readByteString(buffer.size);
            writeInteger(huffmanBytes.size(), 127, 128);
            Body out = this.out;
            out.write(huffmanBytes);
        } else {
            writeInteger(string.size(), 127, 0);
            Body out2 = this.out;
            out2.write(string);
        }
    }

    public final void writeHeaders(ArrayList headerBlock) {
        // A pending size change is signalled before any header. If the size dipped below the
        // current maximum in between, that smallest value is sent first, then the maximum, each
        // with a 5-bit prefix and flag 32.
        if (tableSizeChangePending) {
            int smallest = smallestHeaderTableSize;
            int max = maxHeaderTableSize;
            if (smallest < max) {
                writeInteger(smallest, 31, 32);
            }
            tableSizeChangePending = false;
            smallestHeaderTableSize = Integer.MAX_VALUE;
            writeInteger(maxHeaderTableSize, 31, 32);
        }

        int i = 0;
        int size = headerBlock.size();

        while (i < size) {
            HeaderEntry header = (HeaderEntry) headerBlock.get(i);
            ByteString name = header.name.toAsciiLowercase();
            ByteString value = header.value;

            // Search static table for exact match
            int nameIndex = -1;
            int exactIndex = -1;
            // NAME_TO_INDEX gives a 0-based position and idx is the 1-based index. Only idx 2
            // through 7 are checked for a value match, against that entry and the one after it.
            // Example: staticIndex 1 gives idx 2, and a value matching entry 2 yields 3.
            Integer staticIndex = (Integer) StaticTable.NAME_TO_INDEX.get(name);
            if (staticIndex != null) {
                int idx = staticIndex + 1;
                if (2 <= idx && idx < 8) {
                    HeaderEntry[] staticTable = StaticTable.STATIC_TABLE;
                    if (Objects2.areEqual(staticTable[staticIndex].value, value)) {
                        exactIndex = idx;
                    } else if (Objects2.areEqual(staticTable[idx].value, value)) {
                        exactIndex = staticIndex + 2;
                    }
                }
                nameIndex = idx;
            }

            // Search dynamic table for exact match
            if (exactIndex == -1) {
                // Dynamic indices continue after the static table: slot j maps to
                // STATIC_TABLE.length + (j - nextEntryIndex), so the newest entry gets the first
                // dynamic index.
                int start = nextEntryIndex + 1;
                int tableLen = dynamicTable.length;
                for (int j = start; j < tableLen; j++) {
                    HeaderEntry entry = dynamicTable[j];
                    if (Objects2.areEqual(entry.name, name)) {
                        HeaderEntry entry2 = dynamicTable[j];
                        if (Objects2.areEqual(entry2.value, value)) {
                            int staticLen = StaticTable.STATIC_TABLE.length;
                            exactIndex = staticLen + (j - nextEntryIndex);
                            break;
                        }
                        // A static name match takes precedence over a dynamic one, and among
                        // dynamic entries the first found, which is the newest, wins.
                        if (nameIndex == -1) {
                            int staticLen2 = StaticTable.STATIC_TABLE.length;
                            nameIndex = staticLen2 + (j - nextEntryIndex);
                        }
                    }
                }
            }

            if (exactIndex != -1) {
                // Indexed header field: 7-bit prefix with flag 128.
                writeInteger(exactIndex, 127, 128);
            } else if (nameIndex == -1) {
                Body out = this.out;
                // 64 alone marks a literal with incremental indexing and a new name, so the name
                // and value follow as strings.
                out.writeByte(64);
                writeStringLiteral(name);
                writeStringLiteral(value);
                insertEntry(header);
            } else {
                ByteString prefix = HeaderEntry.PSEUDO_PREFIX;
                // Pseudo-header names other than TARGET_AUTHORITY are written as literals without
                // indexing, with a 4-bit prefix and no flag, and never enter the dynamic table.
                // Every other name uses a 6-bit prefix with flag 64 and is inserted.
                boolean hasPseudoPrefix = name.rangeEquals(prefix, prefix.size())
                        && !Objects2.areEqual(HeaderEntry.TARGET_AUTHORITY, name);

                if (hasPseudoPrefix) {
                    writeInteger(nameIndex, 15, 0);
                    writeStringLiteral(value);
                } else {
                    writeInteger(nameIndex, 63, 64);
                    writeStringLiteral(value);
                    insertEntry(header);
                }
            }

            i++;
        }
    }

    /**
     * Writes value with an N-bit prefix; prefixMask is the largest prefix value and bits holds the
     * flags above it. A value equal to prefixMask takes the long form with a trailing 0 byte.
     * Example: 1337 with mask 31 writes 31, then 1306 as 154 (26|128) and 10.
     */
    public final void writeInteger(int value, int prefixMask, int bits) {
        Body out = this.out;
        if (value < prefixMask) {
            int outByte = bits | value;
            out.writeByte(outByte);
        } else {
            int firstByte = bits | prefixMask;
            out.writeByte(firstByte);

            // Remaining value in 7-bit groups, low bits first
            int remaining = value - prefixMask;
            while (remaining >= 128) {
                int b = 128 | (remaining & 127);
                out.writeByte(b);
                remaining = remaining >>> 7;
            }

            out.writeByte(remaining);
        }
    }
}

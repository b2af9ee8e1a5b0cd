package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

// Строгий TLV-формат: [type:2 bytes][length:4 bytes][value]
// Length ВСЕГДА 4 байта (u32), даже для строк!
public final class TlvWriter extends DataOutputStream {
    /** Start size of a reply; no record is shorter. */
    public static final int ZERO = 0;
    public final ByteArrayOutputStream buffer;
    public final TlvWriter self;

    public TlvWriter(ByteArrayOutputStream buffer) {
        super(buffer);
        this.buffer = buffer;
        this.self = this;
    }

    /**
     * Call once, when writing is finished: it copies out every byte written so far and then closes
     * this stream.
     */
    public final ByteBuffer toByteBuffer() {
        try {
            // Flush before copying so the snapshot holds every byte written.
            this.self.flush();
            ByteBuffer byteBuffer = ByteBuffer.wrap(this.buffer.toByteArray());
            close();
            return byteBuffer;
        } catch (IOException e) {
            // sneakyThrow never returns; this throw only satisfies the compiler, and the
            // IOException itself propagates unchecked.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes a type-4 record: [type][total length][count] then [length][bytes] for each string. A
     * null list writes nothing. Example: ["ab","c"] gives total length 4 + (4+2) + (4+1) = 15.
     */
    public final void appendStringList(ArrayList<String> lines) throws IOException {
        if (lines == null) {
            return;
        }

        TlvWriter writer = this.self;
        writer.writeShort(4);

        // Всегда пишем 4 байта длины, независимо от размера
        int size = lines.size();
        // All strings are encoded before writing the body because the total length must be known
        // first.
        byte[][] arrarryOfByte = new byte[size][];

        // Преобразуем строки в байты
        int j = 0;
        Iterator<String> iterator1 = lines.iterator();
        while (iterator1.hasNext()) {
            String str = iterator1.next();
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            arrarryOfByte[j] = bytes;
            j = j + 1;
        }

        // Вычисляем длину, всегда 4 байта
        int totalLength = 4;
        // The starting 4 covers the count field. Each string adds its own 4-byte length prefix
        // plus its UTF-8 byte count.
        for (byte[] bytes : arrarryOfByte) {
            totalLength = totalLength + 4 + bytes.length; // 4 байта длины + содержимое
        }

        // Пишем общую длину 4 байта
        writer.writeInt(totalLength);

        // Пишем количество строк
        writer.writeInt(size);

        // Пишем каждую строку
        for (byte[] bytes : arrarryOfByte) {
            writer.writeInt(bytes.length);
            writer.write(bytes);
        }
    }

    // Пишет int с ТИПОМ и ДЛИНОЙ (как int = 4 байта)
    public final void appendInt(short type, int value) throws IOException {
        // The record is always 10 bytes: 2 for the type, 4 for the length and 4 for the value.
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(4);         // 4 байта длины ВСЕГДА 4 для int
        writer.writeInt(value);     // 4 байта значения
    }

    /**
     * With skipZero set, a zero value writes nothing at all, so the reader sees the field as
     * absent. Otherwise the output matches appendInt.
     */
    public final void appendIntUnlessZero(short type, int value, boolean skipZero) throws IOException {
        if (skipZero && value == 0) {
            return;
        }

        // Пишет, если value != 0 или skipZero == false
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(4);          // 4 байта длины ВСЕГДА 4 для int
        writer.writeInt(value);     // 4 байта значения
    }

    // Пишет long с ТИПОМ и ДЛИНОЙ (как long = 8 байт)
    public final void appendLong(short type, long value) throws IOException {
        // The record is always 14 bytes: 2 for the type, 4 for the length and 8 for the value.
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(8);         // 4 байта длины ВСЕГДА 8 для long
        writer.writeLong(value);    // 8 байта значения
    }

    public final void appendLongUnlessZero(short type, long value, boolean skipZero) throws IOException {
        if (skipZero && value == 0L) {
            return;
        }

        // Пишет, если value != 0L или skipZero == false
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(8);          // 4 байта длины ВСЕГДА 8 для long
        writer.writeLong(value);    // 8 байта значения
    }

    // Пишет String с ТИПОМ и ДЛИНОЙ (4 байта длины + содержимое)
    public final void appendString(short type, String value) throws IOException {
        // Null writes nothing. An empty string still writes the type and a zero length. The length
        // counts UTF-8 bytes, not chars, so "é" gives 2.
        if (value == null) {
            return;
        }

        // Пишет только если value != null
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        TlvWriter writer = self;
        writer.writeShort(type);       // 2 байта типа
        writer.writeInt(bytes.length);      // 4 байта длина строки
        writer.write(bytes);                 // содержимое строки
    }

    // Пишет boolean с ТИПОМ и ДЛИНОЙ (как 1 байт)
    public final void appendBoolean(short type, boolean value) throws IOException {
        // The record is always 7 bytes, and the value byte is 1 or 0.
        int byteValue = value ? 1 : 0;
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(1);         // 4 байта длины ВСЕГДА 1 для boolean
        writer.writeByte(byteValue);// 1 байт значения
    }

    // Пишет byte[] с ТИПОМ и ДЛИНОЙ (4 байта длины + массив)
    public final void appendByteArray(short type, byte[] bytes) throws IOException {
        if (bytes == null) {
            return;
        }

        // Пишет только если массив не null
        TlvWriter writer = self;
        writer.writeShort(type);   // 2 байта типа
        writer.writeInt(bytes.length); // 4 байта длина массива
        writer.write(bytes);            // содержимое массива
    }

    /**
     * The type and length are always written, so an empty string yields 6 bytes just as
     * appendString does. A null value throws NullPointerException from getBytes.
     */
    public final void appendStringUnlessEmpty(short type, String value) throws IOException {
        // Пишет как строку; для пустой строки записываются только тег и длина
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        TlvWriter writer = self;
        writer.writeShort(type); // 2 байта типа
        writer.writeInt(bytes.length); // 4 байта длина строки
        if (bytes.length == 0) {
            return;
            // Пусто — тег и длина записаны, значение не добавляем
        } else {
            writer.write(bytes);
        }
    }

    // Пишет JSONObject как строку без тега
    public final void appendJson(JSONObject jsonObject) throws IOException {
        // A null object writes nothing, not even the zero length that appendNullableString writes
        // for null.
        if (jsonObject == null) {
            return;
        }

        // Пишет строку в формате:
        // [length:4 bytes][string content]  (без тега)
        String string = jsonObject.toString();
        appendNullableString(string);
    }

    /**
     * Null and empty strings both write length 0, so a reader cannot tell them apart.
     */
    public final void appendNullableString(String str) {
        // Nullable string: [length:4 bytes][content] (без тега)
        try {
            TlvWriter writer = self;
            if (str == null) {
                writer.writeInt(0);
            } else {
                byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                writer.writeInt(bytes.length);
                writer.write(bytes);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Пробрасывает проверяемое исключение без объявления throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original checked exception is thrown
        // unchanged. The return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}

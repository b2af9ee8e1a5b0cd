package unnamed;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.opengl.Matrix;
import android.os.Binder;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

import androidx.work.impl.WorkDatabase;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Members moved out of DeviceHelper: copies of library internals that nothing calls. Not built.
 */
abstract class DeviceHelperLibraryCopies {
    /**
     * Looks up value in entries whose hashes array is sorted. It returns the match index, or a
     * negative insertion point in the form binarySearch uses. An empty set returns -1, which is
     * ~0, meaning insert at 0.
     */
    public static final int indexOfValue(SortedEntries entries, Object value, int hash) {
        int n = entries.size;
        if (n == 0) return -1;

        int index;
        try {
            index = CommonUtils.binarySearch(n, hash, entries.hashes);
        } catch (IndexOutOfBoundsException ex) {
            // Indexing past the live size means the arrays changed during the search, so this is
            // reported as concurrent modification.
            throw new ConcurrentModificationException();
        }

        // A negative index means no entry has this hash at all, so it is already the insertion
        // point.
        if (index < 0 || CommonUtils.areEqual(value, entries.values[index])) {
            return index;
        }

        int start;
        // Entries with equal hashes sit next to each other. This scans forward through the run,
        // then backward.
        for (start = index + 1; start < n && entries.hashes[start] == hash; start++) {
            if (CommonUtils.areEqual(value, entries.values[start])) {
                return start;
            }
        }

        for (int before = index - 1; before >= 0 && entries.hashes[before] == hash; before--) {
            if (CommonUtils.areEqual(value, entries.values[before])) {
                return before;
            }
        }

        // No equal value exists in the hash run, so the insertion point is one past the run's last
        // entry.
        return ~start;
    }

    /**
     * Matches either Build.MANUFACTURER or Build.BRAND, ignoring case.
     */
    public static boolean isManufacturerOrBrand(String value) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase(value)) {
            return true;
        }

        String brand = Build.BRAND;
        return brand.equalsIgnoreCase(value);
    }

    /**
     * From API 31 the SoC maker decides. Otherwise hardware starting with "ums" qualifies, as does
     * hardware starting with "sp" on an Itel manufacturer or brand.
     */
    public static boolean isSpreadtrumDevice() {
        if (Build.VERSION.SDK_INT < 31 || !"Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            String hardware = Build.HARDWARE;
            Locale locale = Locale.ROOT;
            String lowercase = hardware.toLowerCase(locale);
            if (!ModelUtils.startsWithOptionalCase(lowercase, "ums", false)) {
                if (isManufacturerOrBrand("Itel")) {
                    String itelHardware = hardware.toLowerCase(locale);
                    if (ModelUtils.startsWithOptionalCase(itelHardware, "sp", false)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Splits blackhole[0, end) into tokens and fills each field from the first token that matches
     * its pattern, so fields may come in any order. matches() runs on the region, so a pattern
     * must cover a whole token.
     */
    public static long parseHttpDate(int end, String blackhole) {
        int index = indexOfDelimiter(blackhole, 0, end, false);
        Matcher timeMatcher = DateTimePatterns.TIME_PATTERN.matcher(blackhole);

        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;

        while (index < end) {
            // nextIndex is one past the current token, and the region then covers exactly that
            // token.
            int nextIndex = indexOfDelimiter(blackhole, index + 1, end, true);
            timeMatcher.region(index, nextIndex);

            if (hour == -1 && timeMatcher.usePattern(DateTimePatterns.TIME_PATTERN).matches()) {
                String group = timeMatcher.group(1);
                hour = Integer.parseInt(group);
                group = timeMatcher.group(2);
                minute = Integer.parseInt(group);
                group = timeMatcher.group(3);
                second = Integer.parseInt(group);
            } else if (dayOfMonth == -1 && timeMatcher.usePattern(DateTimePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                String group = timeMatcher.group(1);
                dayOfMonth = Integer.parseInt(group);
            } else {
                boolean monthMatched = false;
                if (month == -1) {
                    Pattern monthPattern = DateTimePatterns.MONTH_PATTERN;
                    if (timeMatcher.usePattern(monthPattern).matches()) {
                        String group = timeMatcher.group(1);

                        Locale locale = Locale.US;
                        String monthString = ErrorLog.toLowerCase(locale, group, locale);

                        String pattern = monthPattern.pattern();

                        // Divides the month name's offset in the pattern text by 4, which assumes
                        // every name plus its separator takes four characters. The calendar is
                        // later given month - 1, so this value is treated as 1-based.
                        month = StringStartsUtils.indexOfString(pattern, monthString, 0, false, 6) / 4;
                        monthMatched = true;
                    }
                }
                if (!monthMatched && year == -1 && timeMatcher.usePattern(DateTimePatterns.YEAR_PATTERN).matches()) {
                    String group = timeMatcher.group(1);
                    year = Integer.parseInt(group);
                }
            }

            index = indexOfDelimiter(blackhole, nextIndex + 1, end, false);
        }

        // Two-digit years go to 19xx for 70 to 99 and to 20xx for 0 to 69, so "94" becomes 1994
        // and "05" becomes 2005. A year that was never found stays -1 and fails the check below.
        if (70 <= year && year < 100) {
            year += 1900;
        }

        if (year >= 0 && year < 70) {
            year += 2000;
        }

        // Each failed check is reported through failRequirement, and 0 is returned if that call
        // comes back. A field that was never matched stays -1 and fails its range check.
        if (year < 1601) {
            AudioLogger.failRequirement("Failed requirement.");
            return 0L;
        }

        if (month != -1) {
            if (1 <= dayOfMonth && dayOfMonth < 32) {
                if (hour >= 0 && hour < 24) {
                    if (minute >= 0 && minute < 60) {
                        if (second >= 0 && second < 60) {
                            Calendar calendar = new GregorianCalendar(TimeZoneHolder.UTC);

                            // Non-lenient mode makes an impossible date such as day 31 of a 30-day
                            // month fail in getTimeInMillis instead of rolling over into the next
                            // month.
                            calendar.setLenient(false);

                            // Calendar field numbers: 1 year, 2 month (0-based), 5 day of month,
                            // 11 hour of day, 12 minute, 13 second, 14 millisecond.
                            calendar.set(1, year);
                            calendar.set(2, month - 1);
                            calendar.set(5, dayOfMonth);
                            calendar.set(11, hour);
                            calendar.set(12, minute);
                            calendar.set(13, second);
                            calendar.set(14, 0);

                            return calendar.getTimeInMillis();
                        } else {
                            AudioLogger.failRequirement("Failed requirement.");
                            return 0L;
                        }
                    } else {
                        AudioLogger.failRequirement("Failed requirement.");
                        return 0L;
                    }
                } else {
                    AudioLogger.failRequirement("Failed requirement.");
                    return 0L;
                }
            } else {
                AudioLogger.failRequirement("Failed requirement.");
                return 0L;
            }
        } else {
            AudioLogger.failRequirement("Failed requirement.");
            return 0L;
        }
    }

    /**
     * Each row's long id and seq are narrowed to int.
     */
    public static final List mapRowsToList(SqlStatement statement) {
        int idIndex = StatementUtils.findColumnIndex(statement, "id");
        int seqNoIndex = StatementUtils.findColumnIndex(statement, "seq");
        int fromIndex = StatementUtils.findColumnIndex(statement, "from");
        int toIndex = StatementUtils.findColumnIndex(statement, "to");

        ValueCollection results = CollectionUtils.createDefault();

        while (statement.step()) {
            int id = (int) statement.getLong(idIndex);
            int seq = (int) statement.getLong(seqNoIndex);

            String strFrom = statement.getString(fromIndex);
            String strTo = statement.getString(toIndex);

            SqlRow row = new SqlRow(id, strFrom, strTo, seq);
            results.add(row);
        }

        return CollectionHelpers.toList(CollectionUtils.markAndGet(results));
    }

    public static final IndexInfo readIndexInfo(SessionOpener opener, String tableName, boolean unique) {
        SqlStatement statement = opener.openSession("PRAGMA index_xinfo(`" + tableName + "`)");
        IndexInfo indexInfo = null;

        try {
            int seqNoIndex = StatementUtils.findColumnIndex(statement, "seqno");
            int cidIndex = StatementUtils.findColumnIndex(statement, "cid");
            int nameIndex = StatementUtils.findColumnIndex(statement, "name");
            int descIndex = StatementUtils.findColumnIndex(statement, "desc");

            if (seqNoIndex != -1 && cidIndex != -1 && nameIndex != -1 && descIndex != -1) {
                LinkedHashMap columns = new LinkedHashMap<>();
                LinkedHashMap orders = new LinkedHashMap<>();

                while (statement.step()) {
                    // The rowid and expression entries in index_xinfo have a negative cid and are
                    // not named columns.
                    if ((int) statement.getLong(cidIndex) < 0) {
                        continue;
                    }
                    int seqNo = (int) statement.getLong(seqNoIndex);
                    String columnName = statement.getString(nameIndex);
                    String order = statement.getLong(descIndex) > 0L ? "DESC" : "ASC";
                    columns.put(seqNo, columnName);
                    orders.put(seqNo, order);
                }

                Iterable sortedColumns = CollectionHelpers.sortedWith(columns.entrySet(), new SortComparator(10));
                ArrayList columnList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columnNames = CollectionHelpers.toMutableList(columnList);

                Iterable sortedOrders = CollectionHelpers.sortedWith(orders.entrySet(), new SortComparator(11));
                ArrayList orderList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List columnOrders = CollectionHelpers.toMutableList(orderList);

                indexInfo = new IndexInfo(tableName, unique, columnNames, columnOrders);
            }
        } catch (Throwable ex) {
            // The exception is rethrown after the statement is closed with it.
            try {
                throw ex;
            } finally {
                ResourceUtils.closeFinally(statement, ex);
            }
        }
        ResourceUtils.closeFinally(statement, null);
        return indexInfo;
    }

    /**
     * A destroyed lifecycle skips the block. The suspension marker is passed through, and any
     * other result becomes UnitValue.
     */
    public static final Object runWhenStarted(LifecycleSource lifecycle, SuspendBlock block, Completion completion) {
        if (((LifecycleTracker) lifecycle).state != LifecycleStage.DESTROYED) {
            Object value = ScopeRunner.runScoped(new CrashReportTask(lifecycle, block, null), completion);
            if (value == AbstractTransport.getSuspendedMarker()) {
                return value;
            }
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Unwraps when source is already a wrapper, so repeated calls do not stack wrappers. Otherwise
     * RandomAccess sources get the random-access wrapper.
     */
    public static List unwrapList(List source) {
        List list;
        if (source instanceof UnwrappableList) {
            list = ((UnwrappableList) source).unwrap();
        } else if (source instanceof ListWrapper) {
            list = ((ListWrapper) source).items;
        } else if (source instanceof RandomAccess) {
            list = new RandomAccessListWrapper(source);
        } else {
            list = new ListWrapper(source);
        }

        return list;
    }

    public static Stream toStreamOf(GraphNode node, Class childType) {
        NodeSpliterator spliterator = new NodeSpliterator(node, childType);
        return StreamHelper.streamOf(StreamHelper.spliteratorOf(spliterator));
    }

    /**
     * Follows getImplementation links until a Transformer2 is reached. Returns null when a task is
     * its own implementation.
     */
    public static Object resolveImplementation(Task3 task, Resolver resolver) {
        if (task instanceof Transformer2) {
            return ((Transformer2) task).transform(resolver);
        }
        if (task instanceof Task3) {
            Task3 current = task;
            if (current.getImplementation() != task) {
                Task3 implementation = current.getImplementation();
                return resolveImplementation(implementation, resolver);
            }
        }

        return null;
    }

    /**
     * From API 24, counts the workers with content URI triggers in this enqueue and rejects it
     * when the total with those already enqueued goes above 8. For example, 6 enqueued plus 3 new
     * throws, while 6 plus 2 passes.
     */
    public static final void enforceContentUriTriggerLimit(WorkDatabase database, EnqueueContext enqueueContext, WorkSpecWrapper wrapper) {
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList pending = ArrayUtils.toMutableList(new WorkSpecWrapper[]{wrapper});
            int contentUrisCount = 0;
            while (!pending.isEmpty()) {
                List entries = ((WorkSpecWrapper) ListUtils.removeLast(pending)).entries;
                int count;
                if (entries.isEmpty()) {
                    count = 0;
                } else {
                    Iterator iterator = entries.iterator();
                    count = 0;

                    while (iterator.hasNext()) {
                        WorkSpecEntry workSpecEntry = (WorkSpecEntry) iterator.next();
                        // The increment happens only for entries that have triggers. The check
                        // catches an int that wraps negative.
                        if (workSpecEntry.workSpec.constraints.hasContentUriTriggers() && ++count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                contentUrisCount += count;
            }

            // The database is queried only when this enqueue adds at least one trigger worker.
            if (contentUrisCount != 0) {
                Object enqueued = TransactionHelper.runInTransaction(database.v().a, true, false, new DaoQuery(6));

                int enqueuedCount = ((Number) enqueued).intValue();
                if (enqueuedCount + contentUrisCount > 8) {
                    throw new IllegalArgumentException("Too many workers with contentUriTriggers are enqueued:\n" + "contentUriTrigger workers limit: " + 8 + ";\n" + "already enqueued count: " + enqueuedCount + ";\n" + "current enqueue operation count: " + contentUrisCount + ".\n" + "To address this issue you can: \n" + "1. enqueue less workers or batch some of workers with content uri triggers together;\n" + "2. " + "increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" + "Please beware that workers with content uri triggers immediately occupy slots in " + "JobScheduler so no updates to content uris are missed.");
                }
            }
        }
    }

    /**
     * With white true this returns the first delimiter at or after start; with white false it
     * returns the first token character. If none is found before end, it returns end. For "Wed,
     * 09", a call from 0 with white false returns 0, and a call from 1 with white true returns 3
     * at the comma.
     */
    public static int indexOfDelimiter(String blackhole, int start, int end, boolean white) {
        int i = start;

        while (i < end) {
            char char1 = blackhole.charAt(i);
            // A character counts as a delimiter when it is a tab or printable ASCII (0x20 to 0x7E)
            // and is not a digit, a letter or ':'. Every other character, including other control
            // characters and anything at or above 127, counts as part of a token.
            if ((char1 >= ' ' || char1 == '\t') && char1 < 127 && (char1 < '0' || char1 >= ':') && (char1 < 'a' || char1 >= '{') && (char1 < 'A' || char1 >= '[') && char1 != ':') {
                if (white) {
                    return i;
                }
            } else if (!white) {
                return i;
            }
            i++;
        }

        return end;
    }

    /**
     * True when value equals other, or when value is wrapped in one outer pair of parentheses and
     * its trimmed inside equals other. "(a)" matches "a", but "(a)(b)" does not, because the depth
     * returns to 0 before the last character.
     */
    public static final boolean isEqualIgnoringParentheses(String value, String other) {
        if (value.equals(other)) return true;
        if (value.length() != 0) {
            int openParentheses = 0;

            int index = 0;
            while (index < value.length()) {
                char char1 = value.charAt(index);
                int position = index++;
                if (position == 0 && char1 != '(') return false;

                if (char1 == '(') {
                    ++openParentheses;
                } else if (char1 == ')') {
                    if (--openParentheses == 0 && position != value.length() - 1) {
                        return false;
                    }
                }
            }

            // An unbalanced value such as "((a)" ends with a depth of 1 and returns false before
            // the substring is taken.
            return openParentheses == 0 && CommonUtils.areEqual(
                    StringStartsUtils.trim(value.substring(1, value.length() - 1)).toString(), other);

        } else {
            return false;
        }
    }

    /**
     * A non-empty collection has trailing whitespace trimmed and "}," appended. An empty one gives
     * " }".
     */
    public static final String formatCollection(Collection collection) {
        if (!collection.isEmpty()) {
            String joined = CollectionHelpers.joinToString(collection, ",\n", "\n", "\n", null, 56);

            return StringTrim.trimEnd(joined).concat("},");
        } else {
            return " }";
        }
    }

    public abstract DeviceHelper createWithName(String name, QueueConsumer consumer);

    public abstract boolean areEquivalent(ResultCompleter completer, Candidate a, Candidate p1);

    public abstract boolean areEquivalentValues(ResultCompleter completer, Object a, Object p1);

    public abstract boolean areSame(ResultCompleter completer, ThreadOwnerRecord record1, ThreadOwnerRecord record2);
}

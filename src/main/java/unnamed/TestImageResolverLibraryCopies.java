package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Path;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.Display;

import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.piceaconnector.enterprise.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Members moved out of TestImageResolver: copies of library internals that nothing calls. Not built.
 */
final class TestImageResolverLibraryCopies {
    public static LogSink logger;

    public static final LogLevel logLevel;

    static {
        logLevel = LogLevel.QUIET;
    }

    /**
     * True when the collection's ordering equals the given comparator. A SortedSet without a
     * comparator counts as natural order; any other collection matches only if it is a
     * ComparatorCollection.
     */
    public static boolean hasComparator(Comparator comparator, Collection collection) {
        Comparator comparator2;
        if (collection instanceof SortedSet) {
            comparator2 = ((SortedSet) collection).comparator();
            // A null comparator means natural ordering, so it matches NaturalOrder.INSTANCE.
            if (comparator2 == null) {
                comparator2 = NaturalOrder.INSTANCE;
            }
        } else {
            if (!(collection instanceof ComparatorCollection)) {
                return false;
            }
            comparator2 = ((ComparatorCollection) collection).comparator;
        }
        // The comparator argument must be non-null, since equals is called on it.
        return comparator.equals(comparator2);
    }

    /**
     * Runs the operations in list order. On the first OperationException it undoes the ones that
     * already completed, newest first, and rethrows. With three operations where the third fails,
     * the second and then the first are undone. Other exception types pass through with no undo.
     * An empty list does nothing.
     */
    public static void runAllOrRollback(List list) throws OperationException {
        if (list.isEmpty()) {
            return;
        }
        int i = 0;
        try {
            // the operations may throw this checked exception without declaring it
            if (false) {
                throw (OperationException) null;
            }
            // i counts completed operations; when execute throws, i still points at the failed
            // one, so it is not undone.
            do {
                ((Operation) list.get(i)).execute();
                i++;
            } while (i < list.size());
        } catch (OperationException e) {
            // undo the operations that already ran, newest first
            for (i--; i >= 0; i--) {
                ((Operation) list.get(i)).undo();
            }
            throw e;
        }
    }

    public static final ValueIterator wrapArray(Object[] objArr) {
        return new ValueIterator(objArr);
    }

    /**
     * Parses a font-family resource. Returns a provider entry when authority and package are both
     * set, otherwise a list of font files, or null when no font children are present. Checked
     * exceptions from the parser pass through unchanged.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        try {
            int next;
            do {
                // Event 2 is START_TAG and 1 is END_DOCUMENT; skip ahead to the first start tag.
                next = xmlResourceParser.next();
            } while (next != 2 && next != 1);
            if (next != 2) {
                throw new XmlPullParserException("No start tag found");
            }
            xmlResourceParser.require(2, null, "font-family");
            if (!xmlResourceParser.getName().equals("font-family")) {
                TestImageResolver.skipSubTree(xmlResourceParser);
                return null;
            }
            TypedArray familyArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FONT_FAMILY);
            String authority = familyArray.getString(0);
            String packageName = familyArray.getString(5);
            String query = familyArray.getString(6);
            String secondQuery = familyArray.getString(2);
            int certificatesResId = familyArray.getResourceId(1, 0);
            // When the attributes are absent, fetch strategy defaults to 1 and timeout to 500.
            int fetchStrategy = familyArray.getInteger(3, 1);
            int fetchTimeout = familyArray.getInteger(4, 500);
            String familyName = familyArray.getString(7);
            // Recycled before the children are read; all values were already copied into locals.
            familyArray.recycle();
            if (authority != null && packageName != null) {
                List certificates = TestImageResolver.readStringArrayResource(resources, certificatesResId);
                ArrayList fallbacks = new ArrayList<>();
                // Event 3 is END_TAG, so this stops at the family's own end tag. Non-start events
                // are passed over, and unknown child elements are skipped whole.
                while (xmlResourceParser.next() != 3) {
                    if (xmlResourceParser.getEventType() != 2) {
                        continue;
                    }
                    if (xmlResourceParser.getName().equals("fallback")) {
                        TypedArray fallbackArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FALLBACK);
                        FontQuery fallback;
                        try {
                            String fallbackQuery = fallbackArray.getString(0);
                            String fallbackSecond = fallbackArray.getString(1);
                            String fallbackThird = fallbackArray.getString(2);
                            // A fallback without a query is rejected, not skipped.
                            if (fallbackQuery == null) {
                                throw new XmlPullParserException("query attribute must be set in fallback element");
                            }
                            // Anything nested inside the fallback element is skipped up to its end
                            // tag.
                            while (xmlResourceParser.next() != 3) {
                                TestImageResolver.skipSubTree(xmlResourceParser);
                            }
                            fallback = new FontQuery(authority, packageName, fallbackQuery, certificates, fallbackSecond, fallbackThird);
                        } catch (Throwable e) {
                            // release the attributes without hiding the original failure
                            try {
                                // Where TypedArray is AutoCloseable it is closed, otherwise
                                // recycled; either way it is released exactly once before the
                                // error propagates.
                                if (fallbackArray instanceof AutoCloseable) {
                                    ((AutoCloseable) fallbackArray).close();
                                } else if (fallbackArray instanceof ExecutorService) {
                                    ExecutorUtils.shutdown((ExecutorService) fallbackArray);
                                } else {
                                    fallbackArray.recycle();
                                }
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                        if (fallbackArray instanceof AutoCloseable) {
                            ((AutoCloseable) fallbackArray).close();
                        } else if (fallbackArray instanceof ExecutorService) {
                            ExecutorUtils.shutdown((ExecutorService) fallbackArray);
                        } else {
                            fallbackArray.recycle();
                        }
                        fallbacks.add(fallback);
                        continue;
                    }
                    TestImageResolver.skipSubTree(xmlResourceParser);
                }
                // Fallback children take precedence over the query attributes of the family.
                if (!fallbacks.isEmpty()) {
                    return new ProviderFontEntry(fallbacks, fetchStrategy, fetchTimeout, familyName);
                }
                // The family's query and optional second query become at most two requests, in
                // that order.
                if (query != null) {
                    fallbacks.add(new FontQuery(authority, packageName, query, certificates, null, null));
                    if (secondQuery != null) {
                        fallbacks.add(new FontQuery(authority, packageName, secondQuery, certificates, null, null));
                    }
                    return new ProviderFontEntry(fallbacks, fetchStrategy, fetchTimeout, familyName);
                }
                // A provider family with neither a query nor fallback children is an error.
                Assertions.fail("The provider font XML requires query attribute or fallback children.");
                return null;
            }
            ArrayList arrayList = new ArrayList<>();
            while (xmlResourceParser.next() != 3) {
                if (xmlResourceParser.getEventType() != 2) {
                    continue;
                }
                if (xmlResourceParser.getName().equals("font")) {
                    TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FONT);

                    // Each attribute is read from its preferred index, falling back to the
                    // alternate one when unset. Defaults: weight 400, not italic, collection index
                    // 0. Italic only when the value is exactly 1.
                    int fontWeight = fontArray.getInt(fontArray.hasValue(8) ? 8 : 1, 400);
                    boolean italic = 1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0);
                    int ttcIndexAttr = fontArray.hasValue(9) ? 9 : 3;
                    String variationSettings = fontArray.getString(fontArray.hasValue(7) ? 7 : 4);
                    int ttcIndex = fontArray.getInt(ttcIndexAttr, 0);
                    // One attribute supplies both the resource id and the file name string.
                    int fontAttr = fontArray.hasValue(5) ? 5 : 0;
                    int resourceId = fontArray.getResourceId(fontAttr, 0);
                    String fileName = fontArray.getString(fontAttr);
                    fontArray.recycle();
                    while (xmlResourceParser.next() != 3) {
                        TestImageResolver.skipSubTree(xmlResourceParser);
                    }
                    arrayList.add(new FontFileEntry(fontWeight, ttcIndex, resourceId, fileName, variationSettings, italic));
                    continue;
                }
                TestImageResolver.skipSubTree(xmlResourceParser);
            }
            // A family without any font child yields null, not an empty entry.
            if (arrayList.isEmpty()) {
                return null;
            }
            return new FontFilesEntry((FontFileEntry[]) arrayList.toArray(new FontFileEntry[0]));
        } catch (Throwable th) {
            throw TestImageResolver.rethrowUnchecked(th);
        }
    }

    public static TableSchema readTableInfo(SessionOpener sessionOpener, String tableName) {
        SqlStatement columnStatement = sessionOpener.openSession("PRAGMA table_info(`" + tableName + "`)");
        Map columns;
        try {
            // No rows means no columns, for example a missing table; the map is then empty.
            if (columnStatement.step()) {
                int nameColumn = StatementColumns.findColumnIndex(columnStatement, "name");
                int typeColumn = StatementColumns.findColumnIndex(columnStatement, "type");
                int notNullColumn = StatementColumns.findColumnIndex(columnStatement, "notnull");
                int pkColumn = StatementColumns.findColumnIndex(columnStatement, "pk");
                int defaultColumn = StatementColumns.findColumnIndex(columnStatement, "dflt_value");
                CompactHashMap columnMap = new CompactHashMap();
                do {
                    String name = columnStatement.getText(nameColumn);
                    String type = columnStatement.getText(typeColumn);
                    boolean notNull = columnStatement.getLong(notNullColumn) != 0L;
                    // 0 for columns outside the primary key, else the 1-based position in it; the
                    // second column of a composite key gives 2.
                    int primaryKeyPosition = (int) columnStatement.getLong(pkColumn);
                    // An SQL NULL default becomes Java null.
                    String defaultValue = columnStatement.isNull(defaultColumn) ? null : columnStatement.getText(defaultColumn);
                    columnMap.put(name, new TableColumn(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                } while (columnStatement.step());
                columns = columnMap.build();
            } else {
                columns = EmptyMap.INSTANCE;
            }
        } catch (Throwable th) {
            // Closing with the pending failure keeps a close error from hiding it.
            Closeables.closeFinally(columnStatement, th);
            throw th;
        }
        Closeables.closeFinally(columnStatement, null);

        SqlStatement foreignKeyStatement = sessionOpener.openSession("PRAGMA foreign_key_list(`" + tableName + "`)");
        SetBuilder foreignKeys;
        try {
            int idColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "id");
            int seqColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "seq");
            int tableColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "table");
            int onDeleteColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "on_delete");
            int onUpdateColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "on_update");
            // All rows are read into a list first; reset then rewinds the statement for a second
            // pass over the same rows.
            Iterable mapRowsToList = SchemaReader.mapRowsToList(foreignKeyStatement);
            foreignKeyStatement.reset();
            SetBuilder foreignKeyBuilder = new SetBuilder();
            while (foreignKeyStatement.step()) {
                // only the first row of each foreign key starts an entry
                if (foreignKeyStatement.getLong(seqColumn) != 0L) {
                    continue;
                }
                // Rows sharing this id belong to one key. Its columns are gathered in the order
                // mapRowsToList returns them; a key with rows of seq 0 and 1 gives two from and
                // two to columns.
                int id = (int) foreignKeyStatement.getLong(idColumn);
                List fromColumns = new ArrayList();
                List toColumns = new ArrayList();
                List matchingRows = new ArrayList();
                for (Object next : mapRowsToList) {
                    if (((ForeignKeyColumn) next).id == id) {
                        matchingRows.add(next);
                    }
                }
                for (Object next : matchingRows) {
                    ForeignKeyColumn column = (ForeignKeyColumn) next;
                    fromColumns.add(column.from);
                    toColumns.add(column.to);
                }
                foreignKeyBuilder.add(new ForeignKeyInfo(foreignKeyStatement.getText(tableColumn), foreignKeyStatement.getText(onDeleteColumn), foreignKeyStatement.getText(onUpdateColumn), fromColumns, toColumns));
            }
            foreignKeys = SetBuilders.build(foreignKeyBuilder);
        } catch (Throwable th) {
            Closeables.closeFinally(foreignKeyStatement, th);
            throw th;
        }
        Closeables.closeFinally(foreignKeyStatement, null);

        SqlStatement sqlStatement = sessionOpener.openSession("PRAGMA index_list(`" + tableName + "`)");
        SetBuilder indices;
        try {
            int nameColumn = StatementColumns.findColumnIndex(sqlStatement, "name");
            int originColumn = StatementColumns.findColumnIndex(sqlStatement, "origin");
            int uniqueColumn = StatementColumns.findColumnIndex(sqlStatement, "unique");
            // If the output lacks any of these columns, indices stay null, meaning unknown rather
            // than none.
            if (nameColumn == -1 || originColumn == -1 || uniqueColumn == -1) {
                indices = null;
            } else {
                SetBuilder indexBuilder = new SetBuilder();
                boolean complete = true;
                while (sqlStatement.step()) {
                    // Only indices of origin "c", those made by CREATE INDEX, are read; ones
                    // backing UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(sqlStatement.getText(originColumn))) {
                        continue;
                    }
                    IndexInfo index = SchemaReader.readIndexInfo(sessionOpener, sqlStatement.getText(nameColumn), sqlStatement.getLong(uniqueColumn) == 1L);
                    // One unreadable index makes the whole set null rather than partial.
                    if (index == null) {
                        complete = false;
                        break;
                    }
                    indexBuilder.add(index);
                }
                indices = complete ? SetBuilders.build(indexBuilder) : null;
            }
        } catch (Throwable th) {
            Closeables.closeFinally(sqlStatement, th);
            throw th;
        }
        Closeables.closeFinally(sqlStatement, null);

        return new TableSchema(tableName, columns, foreignKeys, indices);
    }

    /**
     * Replaces type variables in toResolve with the actual arguments seen from context, rebuilding
     * composite types only when a part changes. visitedTypeVariables caches results. void.class
     * marks a variable still in progress, so a variable that leads back to itself comes back
     * unresolved instead of looping.
     */
    public static Type resolveType(Type context, Class contextRawType, Type toResolve, HashMap<TypeVariable, Type> visitedTypeVariables) {
        TypeVariable resolving = null;
        // Repeats only when a variable resolves to another variable, e.g. T maps to U of a
        // subclass, which is then resolved in turn.
        while (true) {
            if (toResolve instanceof TypeVariable) {
                TypeVariable typeVariable = (TypeVariable) toResolve;
                Type previouslyResolved = visitedTypeVariables.get(typeVariable);
                if (previouslyResolved != null) {
                    // void.class marks a variable that is still being resolved
                    if (previouslyResolved == void.class) {
                        return toResolve;
                    }
                    return previouslyResolved;
                }
                // Marked before resolving so a cycle through this variable stops at the check
                // above.
                visitedTypeVariables.put(typeVariable, void.class);
                if (resolving == null) {
                    resolving = typeVariable;
                }
                GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
                // Variables declared by methods or constructors have no class and stay unresolved.
                Class declaredBy = genericDeclaration instanceof Class ? (Class) genericDeclaration : null;
                toResolve = typeVariable;
                if (declaredBy != null) {
                    // If the declaring class is seen only as a raw type from context, the variable
                    // stays as it is.
                    Type declaredBySupertype = TestImageResolver.getGenericSupertype(context, contextRawType, declaredBy);
                    if (declaredBySupertype instanceof ParameterizedType) {
                        TypeVariable[] typeParams = declaredBy.getTypeParameters();
                        int index = -1;
                        for (int i = 0; i < typeParams.length; i++) {
                            if (typeVariable.equals(typeParams[i])) {
                                index = i;
                                break;
                            }
                        }
                        // The variable must appear in its declaring class's parameter list.
                        if (index < 0) {
                            TaggedCallbacks.throwNoSuchElement();
                            return null;
                        }
                        toResolve = ((ParameterizedType) declaredBySupertype).getActualTypeArguments()[index];
                    }
                }
                if (toResolve != typeVariable) {
                    continue;
                }
            } else if (toResolve instanceof Class && ((Class) toResolve).isArray()) {
                Class original = (Class) toResolve;
                Class componentType = original.getComponentType();
                Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
                // An array class whose component is unchanged stays a Class, e.g. String[];
                // otherwise it becomes a GenericArrayType.
                if (Objects.equals(componentType, newComponentType)) {
                    toResolve = original;
                } else {
                    toResolve = new GenericArrayTypeImpl(0, newComponentType);
                }
            } else if (toResolve instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType) toResolve;
                Type componentType = genericArrayType.getGenericComponentType();
                Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
                if (!Objects.equals(componentType, newComponentType)) {
                    toResolve = new GenericArrayTypeImpl(0, newComponentType);
                }
            } else if (toResolve instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) toResolve;
                Type ownerType = parameterizedType.getOwnerType();
                Type newOwnerType = resolveType(context, contextRawType, ownerType, visitedTypeVariables);
                boolean ownerUnchanged = Objects.equals(newOwnerType, ownerType);

                Type[] typeArgs = parameterizedType.getActualTypeArguments();
                boolean argsChanged = false;
                for (int i = 0; i < typeArgs.length; i++) {
                    Type argType = resolveType(context, contextRawType, typeArgs[i], visitedTypeVariables);
                    if (!Objects.equals(argType, typeArgs[i])) {
                        if (!argsChanged) {
                            // Copy on first change, so the array from getActualTypeArguments is
                            // never written.
                            typeArgs = typeArgs.clone();
                            argsChanged = true;
                        }
                        typeArgs[i] = argType;
                    }
                }

                if (!ownerUnchanged || argsChanged) {
                    Class rawType = (Class) parameterizedType.getRawType();
                    toResolve = new ParameterizedTypeImpl(newOwnerType, rawType, typeArgs);
                }
            } else if (toResolve instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) toResolve;
                Type[] lowerBounds = wildcardType.getLowerBounds();
                Type[] upperBounds = wildcardType.getUpperBounds();
                // Only single-bound wildcards are resolved. The lower bound is checked first
                // because "? super X" also has Object as its upper bound.
                if (lowerBounds.length == 1) {
                    Type lowerBound = resolveType(context, contextRawType, lowerBounds[0], visitedTypeVariables);
                    if (lowerBound != lowerBounds[0]) {
                        Type[] newLowerBounds;
                        // A bound that resolves to a wildcard is flattened: "? super T" with T as
                        // "? super Integer" gives "? super Integer".
                        if (lowerBound instanceof WildcardType) {
                            newLowerBounds = ((WildcardType) lowerBound).getLowerBounds();
                        } else {
                            newLowerBounds = new Type[]{lowerBound};
                        }
                        toResolve = new WildcardTypeImpl(new Type[]{Object.class}, newLowerBounds, 0);
                    }
                } else if (upperBounds.length == 1) {
                    Type upperBound = resolveType(context, contextRawType, upperBounds[0], visitedTypeVariables);
                    if (upperBound != upperBounds[0]) {
                        Type[] newUpperBounds;
                        if (upperBound instanceof WildcardType) {
                            newUpperBounds = ((WildcardType) upperBound).getUpperBounds();
                        } else {
                            newUpperBounds = new Type[]{upperBound};
                        }
                        toResolve = new WildcardTypeImpl(newUpperBounds, TestImageResolver.EMPTY_TYPES, 0);
                    }
                }
            }
            // The first variable of the chain is cached with the final result.
            if (resolving != null) {
                visitedTypeVariables.put(resolving, toResolve);
            }
            return toResolve;
        }
    }

    public static Object runBlocking(SuspendBlock block) {
        return Blocking.run(EmptyContext.INSTANCE, block);
    }

    /**
     * Depth-first walk without recursion: head on entering a node, tail after its children. The
     * visitor may remove or replace the node passed to head.
     */
    public static void traverse(NodeVisitor visitor, Node root) {
        Node node = root;
        int depth = 0;
        while (node != null) {
            Element parent = node.parent;
            // Child count and next sibling are captured before head because the visitor may change
            // the tree.
            int childCount = parent != null ? parent.childNodeList.size() : 0;
            Node next = node.nextSibling();
            visitor.head(depth, node);
            // the visitor removed or replaced the node
            if (parent != null && node.parent == null) {
                // An unchanged child count means the node was replaced, so the replacement at the
                // same index is visited instead.
                if (childCount == parent.childNodeList.size()) {
                    int index = node.siblingIndex();
                    node = (Node) ((ArrayList) parent.childNodes()).get(index);
                    continue;
                }
                // The removed node was the last child, so climb, closing each parent with tail,
                // until a parent with a next sibling or the root is reached.
                if (next == null) {
                    while (true) {
                        depth--;
                        visitor.tail(depth, parent);
                        if (parent != root) {
                            if (parent.nextSibling() != null) {
                                node = parent.nextSibling();
                                break;
                            }
                            parent = parent.parent;
                            if (parent != null) {
                                continue;
                            }
                        }
                        node = parent;
                        break;
                    }
                    if (node != root && node != null) {
                        continue;
                    }
                    return;
                }
                node = next;
                continue;
            }
            // Descend into the first child before moving on.
            if (node.childNodeSize() > 0) {
                node = (Node) node.childNodes().get(0);
                depth++;
                continue;
            }
            // Climb out of finished last children, closing each with tail, until a sibling exists
            // or depth returns to 0.
            for (; node.nextSibling() == null && depth > 0; node = node.parent, depth--) {
                visitor.tail(depth, node);
            }
            visitor.tail(depth, node);
            if (node == root) {
                break;
            }
            node = node.nextSibling();
        }
    }

    /**
     * Returns the supplier's boolean, logging the label when it is false. A missing class, method
     * or field is logged with its kind and gives false; any other exception propagates.
     */
    public static final boolean guardReflection(String reflectionLabel, LazySupplier supplier) {
        try {
            // the supplier may throw these checked exceptions without declaring them
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            if (false) {
                throw (NoSuchFieldException) null;
            }
            boolean reflectionResult = ((Boolean) supplier.invoke()).booleanValue();
            if (!reflectionResult) {
                Log.e("ReflectionGuard", reflectionLabel);
            }

            return reflectionResult;
        } catch (ClassNotFoundException e) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("ClassNotFound: ");
            stringBuilder3.append(reflectionLabel);

            Log.e("ReflectionGuard", stringBuilder3.toString());
            return false;
        } catch (NoSuchMethodException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NoSuchMethod: ");
            stringBuilder.append(reflectionLabel);
            Log.e("ReflectionGuard", stringBuilder.toString());
            return false;
        } catch (NoSuchFieldException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NoSuchField: ");

            stringBuilder.append(reflectionLabel);
            Log.e("ReflectionGuard", stringBuilder.toString());
            return false;
        }
    }

    /**
     * Picks the queue implementation from capacity and overflow policy.
     */
    public static QueueSource createChannel(int capacity, BufferOverflow bufferOverflow, ConnectionCallback consumer, int defaultsMask) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        // Bit 2 in defaultsMask resets the overflow policy to SUSPEND; bit 4 drops the consumer.
        if ((defaultsMask & 2) != 0) {
            bufferOverflow = suspend;
        }
        if ((defaultsMask & 4) != 0) {
            consumer = null;
        }

        // -2 uses the default capacity with SUSPEND; any other policy gets a one-slot bounded
        // queue.
        if (capacity == -2) {
            if (bufferOverflow == suspend) {
                return new QueueSource(ChannelDefaults.defaultCapacity, consumer);
            }
            return new BoundedQueueSource(1, bufferOverflow, consumer);
        }
        // -1 is the conflated capacity: one slot that drops the oldest value, so only the latest
        // is kept. Only valid with SUSPEND.
        if (capacity == -1) {
            if (bufferOverflow == suspend) {
                return new BoundedQueueSource(1, BufferOverflow.DROP_OLDEST, consumer);
            }
            Assertions.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        // 0 with SUSPEND is an unbuffered queue; other policies get one slot.
        if (capacity == 0) {
            if (bufferOverflow == suspend) {
                return new QueueSource(0, consumer);
            }
            return new BoundedQueueSource(1, bufferOverflow, consumer);
        }
        // Integer.MAX_VALUE is never full, so the overflow policy does not matter.
        if (capacity == Integer.MAX_VALUE) {
            return new QueueSource(Integer.MAX_VALUE, consumer);
        }
        if (bufferOverflow == suspend) {
            return new QueueSource(capacity, consumer);
        }
        return new BoundedQueueSource(capacity, bufferOverflow, consumer);
    }

    /**
     * Returns the future's value at once if it is already done; otherwise suspends until it
     * completes. An ExecutionException is unwrapped to its cause.
     */
    public static final Object awaitFuture(ListenableFuture future, ContinuationImpl3 continuationImpl3) {
        try {
            try {
                // getting the result may throw this checked exception without declaring it
                if (false) {
                    throw (ExecutionException) null;
                }
                if (future.isDone()) {
                    return ResultCompleter.getDone(future);
                }
            } catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                // A null cause fails here with a NullPointerException rather than at the throw.
                cause.getClass();
                throw cause;
            }

            // Slow path: a cancellable continuation resumed by a listener on the future.
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, Coroutines.intercepted(continuationImpl3));
            cancellableContinuation.initCancellability();
            // DirectExecutor runs the listener on the thread that completes the future.
            future.addListener(new ForwardRunnable(9, future, cancellableContinuation), DirectExecutor.INSTANCE);
            cancellableContinuation.invokeOnCancellation(new FutureCancelHandler(future, 0));
            Object result = cancellableContinuation.getResult();
            // The suspended marker goes back to the caller, and the debug probe is notified.
            if (result == Coroutines.suspended()) {
                DebugProbes.onSuspended(continuationImpl3);
            }
            return result;
        } catch (Throwable thrown) {
            throw TestImageResolver.rethrowUnchecked(thrown);
        }
    }

    /**
     * Rebuilds a type in this file's own impl classes. An array class becomes a GenericArrayType,
     * e.g. String[].class becomes one with component String, so it matches generic arrays of the
     * same shape. Only the top level is converted; nested arguments are kept as given.
     */
    public static Type toCanonicalType(Type type) {
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isArray()) {
                return new GenericArrayTypeImpl(0, toCanonicalType(clazz.getComponentType()));
            } else {
                return clazz;
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType original = (ParameterizedType) type;
            return new ParameterizedTypeImpl(
                    original.getOwnerType(),
                    (Class<?>) original.getRawType(),
                    original.getActualTypeArguments()
            );
        } else if (type instanceof GenericArrayType) {
            GenericArrayType original = (GenericArrayType) type;
            return new GenericArrayTypeImpl(0, original.getGenericComponentType());
        } else if (type instanceof WildcardType) {
            WildcardType original = (WildcardType) type;
            return new WildcardTypeImpl(
                    original.getUpperBounds(),
                    original.getLowerBounds(),
                    0
            );
        } else {
            // other types such as TypeVariable are returned unchanged
            return type;
        }
    }

    /**
     * Half-open range check: toIndex may equal size, and fromIndex == toIndex is an empty range.
     * With size 5, (0, 5) passes, (0, 6) throws IndexOutOfBounds, and (3, 2) fails.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(DebugLog2.rangeMessage("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                    .append(size).toString());
        }
        if (fromIndex <= toIndex) {
            return;
        }
        Assertions.fail(Messages.format(fromIndex, "fromIndex: ", " > toIndex: ", toIndex));
    }

    /**
     * Names list holds name first and extraName second, when present.
     */
    public static final Query newQuery(String name, String extraName, Identifier identifier) {
        ArrayList names = Lists.arrayListOf(new String[]{name});
        if (extraName != null) {
            names.add(extraName);
        }
        return new Query(names, identifier);
    }

    /**
     * Returns the suspended marker while the request is pending, otherwise UnitValue; any other
     * result of the request is not passed on.
     */
    public static final Object load(CameraLoader cameraLoader, String str, ContinuationImpl continuationImpl) {
        Object result = cameraLoader.request(str, new ValueCallback(27), continuationImpl);
        if (result == Coroutines.suspended()) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * entry.tag must be a TaggedHolder wrapping an Identifier, or the cast fails.
     */
    public static final Query buildQuery(NamedEntry entry, NamedEntry extraEntry) {
        String extraName;
        if (extraEntry != null) {
            extraName = extraEntry.key.asString();
        } else {
            extraName = null;
        }
        Identifier identifier = (Identifier) ((TaggedHolder) entry.tag).value;
        String name = entry.key.asString();
        return newQuery(name, extraName, identifier);
    }

    /**
     * Picks a context bound to a display: the wrapper's own display first, then the default
     * display, then WindowContexts.fromContext, and finally the wrapper itself. Errors at each
     * step fall through to the next.
     */
    public static Context getDisplayContext(ContextWrapper wrapper) {
        try {
            if (DisplayCompat.isSupported()) {
                Display display = wrapper.getDisplay();
                if (display != null) {
                    // API 31 and up get a window context; older levels get a display context.
                    if (Build.VERSION.SDK_INT >= 31) {
                        return DisplayContexts.createWindowContext(wrapper, display);
                    }
                    return WindowContexts.fromDisplayContext(wrapper.createDisplayContext(display));
                }
            }
        } catch (Throwable th) {
            // the context has no display; fall back to the default one
        }
        try {
            // Display id 0 is Display.DEFAULT_DISPLAY.
            Display defaultDisplay = ((DisplayManager) wrapper.getSystemService("display")).getDisplay(0);
            if (defaultDisplay != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 31) {
                    return DisplayContexts.createWindowContext(wrapper, defaultDisplay);
                }
                // Below API 30 the default display is not used, and the fallbacks below apply.
                if (sdkInt >= 30) {
                    return WindowContexts.fromDisplayContext(wrapper.createDisplayContext(defaultDisplay));
                }
            }
        } catch (Throwable th2) {
            // fall through to the plain window context
        }
        // Without display support the wrapper is returned unchanged.
        if (!DisplayCompat.isSupported()) {
            return wrapper;
        }
        try {
            return WindowContexts.fromContext(wrapper);
        } catch (Throwable th3) {
            return wrapper;
        }
    }

    /**
     * A missing key and a stored null both give defaultValue.
     */
    public static final Object getOrDefault(CameraListHolder holder, StringWrapper key, Serializable defaultValue) {
        Object value = holder.values.get(key);
        // byte arrays are handed out as copies
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            value = Arrays.copyOf(bytes, bytes.length);
        }
        return value == null ? defaultValue : value;
    }

    /**
     * Returns supertype as seen from context with variables resolved, e.g. ArrayList<String> as
     * Collection gives Collection<String>.
     */
    public static Type getSupertype(Type context, Class contextRawType, Class supertype) {

        if (context instanceof WildcardType) {
            // wildcards are useless for resolving supertypes. As the upper bound has the same raw type,
            // use it instead
            context = ((WildcardType) context).getUpperBounds()[0];
        }

        // Checked up front so an unrelated class fails clearly instead of resolving to its raw
        // form.
        boolean isAssignableFrom = supertype.isAssignableFrom(contextRawType);

        if (!isAssignableFrom) {
            throw new IllegalArgumentException(contextRawType + " is not the same as or a subtype of " + supertype);
        }
        Type toResolve = TestImageResolver.getGenericSupertype(context, contextRawType, supertype);
        return resolveType(context, contextRawType, toResolve, new HashMap<>());
    }
}

/*
 * Describes a serializable class with a fixed number of elements whose names, optional flags and
 * annotations are filled in order by addElement. The name-to-index map stays empty until the last
 * element is added. Until then getElementNames is empty and getElementIndex answers -3 for every
 * name. Three lazily computed values, built by LazyProvider modes 0, 1 and 2, supply the child
 * serializers used by getElementDescriptor, the type-parameter descriptors compared in equals, and
 * the cached hashCode.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassDescriptorBuilder implements SerialDescriptor, NameCache {
    public final GeneratedSerializer generatedSerializer;
    public final String serialName;
    public final int elementsCount;
    public final String[] elementNames;
    public final List[] elementAnnotations;
    /**
     * Index of the most recently added element. It is -1 when none have been added, so the first
     * addElement writes slot 0.
     */
    public int position = -1;
    public final boolean[] elementOptional;
    public Map indexMap;
    public final LazyValue childSerializers$delegate;
    public final LazyValue typeParameterDescriptors$delegate;
    public final LazyValue hashCodeValue$delegate;

    @Override
    public String toString() {
        return CharBufferConstants.describe(this);
    }

    @Override
    public boolean isInline() {
        return false;
    }

    /**
     * The count i sizes every per-element array once. Names read "[UNINITIALIZED]" until
     * addElement reaches that slot.
     */
    public ClassDescriptorBuilder(String serialName, GeneratedSerializer generatedSerializer, int i) {
        this.serialName = serialName;
        this.generatedSerializer = generatedSerializer;
        this.elementsCount = i;

        String[] strArr  = new String[this.elementsCount];
        for (int i2 = 0; i2 < this.elementsCount; i2++) {
            strArr[i2] = "[UNINITIALIZED]";
        }
        this.elementNames = strArr;
        int i3 = this.elementsCount;

        this.elementAnnotations = new List[i3];
        this.elementOptional = new boolean[i3];
        // Starts empty. It is replaced wholesale on the last addElement and never updated
        // piecemeal.
        this.indexMap = Executors2.EMPTY_MAP;
        LazyProvider childSerializersProvider = new LazyProvider(this, 0);
        LazyThreadMode mode = LazyThreadMode.PUBLICATION;
        // The mode number tells LazyProvider what to build. Callers read 0 back as KSerializer[],
        // 1 as SerialDescriptor[] and 2 as a Number.
        this.childSerializers$delegate = LazyFactory.lazy(mode, childSerializersProvider);
        this.typeParameterDescriptors$delegate = LazyFactory.lazy(mode, new LazyProvider(this, 1));
        this.hashCodeValue$delegate = LazyFactory.lazy(mode, new LazyProvider(this, 2));
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public BrandLists getKind() {
        return SerialKinds.CLASS;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getElementName(int i) {
        return this.elementNames[i];
    }

    @Override
    public final Set getElementNames() {
        return this.indexMap.keySet();
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getElementAnnotations(int i) {
        List list = this.elementAnnotations[i];
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int i) {
        // The first call forces the child serializer array. An index outside 0..elementsCount-1
        // throws ArrayIndexOutOfBoundsException.
        return ((KSerializer[]) this.childSerializers$delegate.getValue())[i].getDescriptor();
    }

    @Override
    public final int getElementIndex(String str) {
        str.getClass();
        Integer num = (Integer) this.indexMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        // -3 marks an unknown name. It is also returned for every name before the last element is
        // added.
        return -3;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    /**
     * Each call fills the next slot. Calling it more than elementsCount times throws
     * ArrayIndexOutOfBoundsException. Example with count 2: addElement("a") fills slot 0, and
     * addElement("b") fills slot 1 and builds {a=0, b=1}. If a name repeats, the map keeps its
     * later index.
     */
    public final void addElement(String str, boolean z) {
        str.getClass();
        int i = position + 1;
        position = i;
        String[] strArr = this.elementNames;
        strArr[i] = str;
        this.elementOptional[i] = z;
        this.elementAnnotations[i] = null;
        // With a count of 0 this condition never holds and the map stays empty.
        if (i == this.elementsCount - 1) {
            Map hashMap = new HashMap();
            int length = strArr.length;
            int i2 = 0;
            while (i2 < length) {
                hashMap.put(strArr[i2], i2);
                i2++;
            }
            this.indexMap = hashMap;
        }
    }

    @Override
    public boolean equals(Object obj) {
        Object obj2 = this;
        if (obj2 != obj) {
            if (obj instanceof ClassDescriptorBuilder) {
                SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
                final String string = serialDescriptor.getSerialName();
                // Equality needs the same class, the same serial name and equal type-parameter
                // descriptor arrays. Element names and optional flags are never compared.
                if (this.serialName.equals(string) == true && Arrays.equals((SerialDescriptor[]) ((ClassDescriptorBuilder) obj2).typeParameterDescriptors$delegate.getValue(), (SerialDescriptor[]) ((ClassDescriptorBuilder) obj).typeParameterDescriptors$delegate.getValue())) {
                    final int intValue = serialDescriptor.getElementsCount();
                    final int count = this.elementsCount;
                    if (count == intValue) {
                        int i2 = 0;
                        while (i2 < count) {
                            // Compares each element's child descriptor by serial name and kind,
                            // forcing both objects' child serializers.
                            final boolean equal = AbstractLogger.areEqual(getElementDescriptor(i2).getSerialName(), serialDescriptor.getElementDescriptor(i2).getSerialName());
                            if (!equal || !AbstractLogger.areEqual(getElementDescriptor(i2).getKind(), serialDescriptor.getElementDescriptor(i2).getKind())) {
                                return false;
                            }
                            i2 = i2 + 1;
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Reads the lazily computed value, so the hash is computed once and reused.
        return ((Number) this.hashCodeValue$delegate.getValue()).intValue();
    }
}

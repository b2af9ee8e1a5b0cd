/*
 * Mask spec holding one int mask, which defaults to -256.
 */
package unnamed;

public final class OpaqueMask extends MaskSpec{
    public final int mask;

    public OpaqueMask(int i){
        super();
        mask=i;
    }
    public OpaqueMask(){
        this(-256);
    }
}

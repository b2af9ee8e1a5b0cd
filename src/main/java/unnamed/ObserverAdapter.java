package unnamed;

public final class ObserverAdapter implements ChangeObserver, FunctionAdapter {
    public final int kind;
    public final ConnectionCallback delegate;

    public ObserverAdapter(int kind, ConnectionCallback delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        if (kind != 0) {
            return (obj instanceof ChangeObserver) && (obj instanceof FunctionAdapter) && (SwitchCallback) delegate == ((FunctionAdapter) obj).getFunctionDelegate();
        }
        return (obj instanceof ChangeObserver) && (obj instanceof FunctionAdapter) && (ValueCallback) delegate == ((FunctionAdapter) obj).getFunctionDelegate();
    }

    @Override
    public Encodable getFunctionDelegate() {
        return kind != 0 ? (SwitchCallback) delegate : (ValueCallback) delegate;
    }

    @Override
    public int hashCode() {
        return kind != 0 ? ((SwitchCallback) delegate).hashCode() : ((ValueCallback) delegate).hashCode();
    }

    @Override
    public void onChanged(Object obj) {
        if (kind == 0) {
            ((ValueCallback) delegate).invoke(obj);
        } else {
            ((SwitchCallback) delegate).invoke(obj);
        }
    }
}

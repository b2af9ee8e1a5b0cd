/*
 * Keeps a list of contributor objects and combines the ones that accept a given constraints object
 * into one c71 result. The c80 constructor seeds the list from that object's fields: three mn
 * entries, then one entry built from the ConnectivityManager on API 28 and later, or four entries
 * built from a single tracker below that. addContribution appends more entries. collectProviders
 * keeps the entries whose c returns true, maps each through b with constraints.j, and passes the
 * resulting array to ed0 and jr.v.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContributionRegistry {

    public final ArrayList contributors;

    public ContributionRegistry(c80 parcelable) {
        ArrayList controllers = t70.d0(new ic0[]{new mn((wc0) parcelable.X, 0), new mn((nn) parcelable.b, 1), new mn((wc0) parcelable.Z, 4)});
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = ((Context) parcelable.c_2).getSystemService("connectivity");
            systemService.getClass();
            controllers.add(new o82((ConnectivityManager) systemService));
        } else {
            wc0 tracker = (wc0) parcelable.Y;
            controllers.addAll(t70.c0(new vm[]{new mn(tracker, 2), new mn(tracker, 3), new m82(tracker), new k82(tracker)}));
        }
        this.contributors = controllers;
    }

    public void addContribution(Object contributor) {
        if (contributor != null) {
            this.contributors.add(contributor);
        } else {
            st2.d("Set contributions cannot be null");
        }
    }

    public c71 collectProviders(v34 constraints) {
        // Throws NullPointerException at once for null constraints, before any contributor is
        // consulted.
        constraints.getClass();
        ArrayList list = new ArrayList();
        Iterator it = this.contributors.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Every element is cast to ic0 here, so an element added through addContribution that
            // is not an ic0 makes this throw ClassCastException.
            if (((ic0) next).c(constraints)) {
                list.add(next);
            }
        }
        ArrayList list2 = new ArrayList(u70.g0(list, 10));
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            list2.add(((ic0) it2.next()).b(constraints.j));
        }
        c71[] callbackArray = (c71[]) s70.K0(list2).toArray(new c71[0]);
        return jr.v(new ed0(callbackArray, 4));
    }

    public ContributionRegistry() {
        // Starts with an empty list of capacity 9, with no built-in entries.
        this.contributors = new ArrayList(9);
    }
}

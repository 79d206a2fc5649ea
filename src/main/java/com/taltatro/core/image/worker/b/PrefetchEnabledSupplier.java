/*
 * get() always returns true, so ImageHelper's configuration keeps prefetching enabled.
 */
package com.taltatro.core.image.worker.b;

import com.taltatro.core.image.a.a.e.l;

final class PrefetchEnabledSupplier implements l {

    @Override
    public final Object get() {
        return true;
    }

}

/*
 * Gives the pipeline the same MemoryCacheParams instance, fixed at construction, on every get();
 * ImageHelper builds it with a quarter-heap limit.
 */
package com.taltatro.core.image.worker.b;

import com.taltatro.core.image.a.a.e.l;
import com.taltatro.core.image.imagepipeline.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements l {

    private final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public final Object get() {
        return params;
    }

}

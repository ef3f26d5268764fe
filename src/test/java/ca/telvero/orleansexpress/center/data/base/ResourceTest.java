/*
 * Checks how Resource.Builder merges with the resource given to fromResource. The object and the
 * state come from that resource only where the builder was not given its own, whether fromResource
 * is called before or after the setters. The earlier error is kept only when the built state ends
 * up as ERROR. Two fixed resources act as the earlier one: a loaded result from disk, and a failed
 * network result that carries OLD_ERROR.
 */
package ca.telvero.orleansexpress.center.data.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ResourceTest {

    /**
     * One shared instance, so assertSame can prove that the error object itself is carried over,
     * not one that merely equals it.
     */
    private static final ResourceError OLD_ERROR = new ResourceError() {
        @Override
        public String getDisplayMessage() {
            return "old";
        }
    };

    private final Resource<String> loadedFromDisk = new Resource.Builder<String>()
            .setObject("client", DataSource.DISK).setState(DataState.LOADED).build();
    private final Resource<String> failed = new Resource.Builder<String>()
            .setObject("client", DataSource.NETWORK).setError(OLD_ERROR).setState(DataState.ERROR).build();

    @Test
    public void missingObjectAndStateComeFromThePreviousResourceWhateverTheCallOrder() {
        Resource<String> loading = new Resource.Builder<String>().setState(DataState.LOADING).fromResource(loadedFromDisk).build();
        assertEquals(DataState.LOADING, loading.getState());
        assertEquals("client", loading.getObject());

        Resource<String> opened = new Resource.Builder<String>().fromResource(loadedFromDisk).setObject("opened", DataSource.CACHE).build();
        assertEquals(DataState.LOADED, opened.getState());
        assertEquals("opened", opened.getObject());

        // A null earlier resource leaves the unset object null rather than failing.
        Resource<String> alone = new Resource.Builder<String>().setState(DataState.LOADING).fromResource(null).build();
        assertNull(alone.getObject());
    }

    @Test
    public void anOldErrorStaysOnlyWhileTheStateIsError() {
        assertNull(new Resource.Builder<String>().setState(DataState.LOADING).fromResource(failed).build().getError());
        assertNull(new Resource.Builder<String>().setObject("new", DataSource.NETWORK).setState(DataState.LOADED).fromResource(failed).build().getError());
        // No state is set here, so ERROR comes from failed and the old error comes with it; in the
        // two builds above an explicit state other than ERROR drops it.
        assertSame(OLD_ERROR, new Resource.Builder<String>().fromResource(failed).setObject("opened", DataSource.CACHE).build().getError());
    }
}

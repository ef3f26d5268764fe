package ca.telvero.orleansexpress.center.data.base;

/**
 * Immutable value held in the repositories' LiveData: a state, an object, the source of the
 * object and an error. Made by Resource.Builder.
 */
public class Resource<T> {

    private DataState state;
    private T object;
    private DataSource source;
    private ResourceError error;

    public Resource() {
    }

    public DataState getState() {
        return state;
    }

    public T getObject() {
        return object;
    }

    public ResourceError getError() {
        return error;
    }

    /**
     * Turns the raw object given to the builder into the stored object. A subclass overrides it
     * to convert, for example, a list read from the network.
     */
    @SuppressWarnings("unchecked")
    protected T setObject(Object object) {
        return (T) object;
    }

    public static class Builder<T> {

        private DataState state;
        private Object object;
        private DataSource source;
        private ResourceError error;
        private Resource<T> previous;

        public Builder<T> setState(DataState state) {
            this.state = state;
            return this;
        }

        public Builder<T> setObject(Object object, DataSource source) {
            this.object = object;
            this.source = source;
            return this;
        }

        public Builder<T> setError(ResourceError error) {
            this.error = error;
            return this;
        }

        /**
         * Merges previous into the built resource, whether called before or after the setters:
         * what is set here wins; a null object takes the previous object and its source; a missing
         * state takes the previous state; the previous error is kept only when the state is
         * ERROR. A null previous changes nothing.
         */
        public Builder<T> fromResource(Resource<T> previous) {
            this.previous = previous;
            return this;
        }

        public Resource<T> build() {
            return fill(new Resource<T>());
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public Resource build(Class<? extends Resource> cls) throws InstantiationException, IllegalAccessException {
            return fill(cls.newInstance());
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        private <R extends Resource> R fill(R built) {
            Resource resource = built;
            resource.state = state;
            resource.error = error;
            if (previous != null && object == null) {
                resource.object = previous.object;
                resource.source = previous.source;
            } else {
                resource.object = resource.setObject(object);
                resource.source = source;
            }
            if (previous != null && state == null) {
                resource.state = previous.state;
            }
            if (previous != null && error == null && resource.state == DataState.ERROR) {
                resource.error = previous.error;
            }
            return built;
        }
    }
}

package ca.telvero.orleansexpress.center.data.base;

import androidx.lifecycle.Observer;

/**
 * Observer of a repository's Resource. It keeps the last resource so that onResourceChanged can
 * read its state, error and object; a null value is skipped.
 */
public abstract class DataObserver<T> implements Observer<Resource<T>> {

    private Resource<T> resource;

    @Override
    public void onChanged(Resource<T> resource) {
        if (resource == null) {
            return;
        }
        this.resource = resource;
        onResourceChanged(resource);
    }

    protected abstract void onResourceChanged(Resource<T> resource);

    protected DataState getResourceState() {
        return resource == null ? null : resource.getState();
    }

    protected ResourceError getResourceError() {
        return resource == null ? null : resource.getError();
    }

    protected T getResourceObject() {
        return resource == null ? null : resource.getObject();
    }
}

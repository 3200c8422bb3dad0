/*
 * Takes a url string and answers with an Image that pairs that url with the image's data URI. A
 * caller can use the url to match the answer to its place in the page. Only Response can build an
 * Image, since its constructor is package-private.
 */
package contract;

/**
 * Fetches a note image as a data URI.
 */
public interface NoteContentContract extends Operation<String> {
    /**
     * The image's id in the note page and its data URI.
     */
    class Image {
        public final String url;
        public final String image;

        Image(String url, String image) {
            this.url = url;
            this.image = image;
        }
    }

    class Response extends OperationResult<Image> {
        public Response(String url, String image) {
            super(new Image(url, image));
        }

        public Response(Exception error) {
            super(error);
        }
    }
}

// Note page script: asks the app for each note image and puts the answer in place.

// Each img with an id is a note resource; the app answers through updateImage.
function loadImage() {
    $('img[id]').each(function () {
        Bridge.fetchImage(this.id);
    });
}

function updateImage(id, dataUri) {
    var image = document.getElementById(id);
    if (image) {
        image.src = dataUri;
    }
}

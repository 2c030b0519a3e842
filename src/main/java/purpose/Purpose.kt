package purpose

/** What a media picker request does: take a new file with the camera, or pick an existing one. */
sealed class Purpose {

    sealed class Take : Purpose() {
        object Video : Take()
    }

    sealed class Pick : Purpose() {
        object Video : Pick()
    }
}

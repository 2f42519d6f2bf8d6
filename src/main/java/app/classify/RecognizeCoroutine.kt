package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

class RecognizeCoroutine(
    private val model: ClassifyViewModel,
    private val query: String,
    private val source: String
) {

    suspend operator fun invoke(): Any? {
        // Asks the API for at most 10 results, assuming the last argument is a count.
        return model.api.recognize(query, source, 10)
    }
}

package app.util.file

import java.io.File
import java.util.ArrayDeque

/**
 * This class is intended to implement different file walk methods.
 * It allows to iterate through all files inside a given directory
 * @property [start] File or directory to start walking from
 * @property [direction] Direction for this walk
 */
class FileTreeWalk(
    val start: File,
    val direction: FileWalkDirection
) : Sequence<File> {
    /**
     * Concrete realization of [FileTreeWalk.iterator]
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    /**
     * Abstract class which describes file walking state:
     * contains methods to get next file to return ([nextFile])
     * @property [file] File to represent
     */
    abstract class FileNode(val file: File) {

        /**
         * Next unvisited file in this state
         */
        abstract fun nextFile(): File?
    }

    /**
     * Abstract class which describes directory file walking state
     * @param [rootDir] Directory to walk
     */
    abstract class DirectoryNode(rootDir: File) : FileNode(rootDir) {

        /**
         * Arrays of files from list from [File.listFiles]
         */
        var files: Array<File>? = null

        /**
         * Index to next unvisited file
         */
        var index = 0

        /**
         * This flag indicates that [File.listFiles] returned null
         */
        var failed = false
    }

    /**
     * Internal class to implement recursive directory iterator
     */
    inner class FileTreeIterator : AbstractIterator<File>() {

        // Stack of file nodes
        val stack = ArrayDeque<FileNode>()

        init {
            if (start.isDirectory) {
                stack.push(directoryState(start))
            } else if (start.isFile) {
                stack.push(WalkState(start))
            } else done()
        }

        /**
         * Calculates next element in iteration sequence
         */
        override fun computeNext() {
            val rootState = nextState()
            if (rootState != null) setNext(rootState) else done()
        }

        /**
         * Population cycle, while stack is not empty:
         * a) Get top of the stack, if there're no more files to visit - pop and continue
         * b) If topmost file is directory and not equal to top of the stack - push it's state and continue
         * c) return topmost file
         */
        private tailrec fun nextState(): File? {
            if (stack.isEmpty()) return null
            val state = stack.peek()

            val file = state.nextFile()
            return when {
                file == null -> {
                    stack.pop()
                    nextState()
                }
                file == state.file || !file.isDirectory || stack.size >= Int.MAX_VALUE -> file
                else -> {
                    stack.push(directoryState(file))
                    nextState()
                }
            }
        }

        /**
         * Depending on current [direction], return different [DirectoryNode] implementation
         */
        fun directoryState(rootDir: File): DirectoryNode = when (direction) {
            // rootDir is returned before its children
            FileWalkDirection.TOP_DOWN -> object : DirectoryNode(rootDir) {
                var rootVisited = false

                override fun nextFile(): File? {
                    // First visit rootDir if need and return it
                    if (!rootVisited) {
                        rootVisited = true
                        return rootDir
                    }

                    // Return null if there are no unvisited files in array
                    if (files != null && index >= files!!.size) {
                        return null
                    }

                    // Fill in files array with content
                    if (files == null) {
                        files = rootDir.listFiles()
                        // Return null due to some error in listFiles or an empty directory
                        if (files == null || files!!.isEmpty()) {
                            return null
                        }
                    }

                    // Return child with next index
                    return files!![index++]
                }
            }
            // rootDir is returned after all its children
            FileWalkDirection.BOTTOM_UP -> object : DirectoryNode(rootDir) {
                var rootVisited = false

                // We go down first
                override fun nextFile(): File? {
                    if (!failed && files == null) {
                        files = rootDir.listFiles()
                        if (files == null) {
                            failed = true
                        }
                    }

                    return if (files != null && index < files!!.size) {
                        files!![index++]
                    } else {
                        if (!rootVisited) {
                            rootVisited = true
                            rootDir
                        } else null
                    }
                }
            }
        }

        /**
         * Class with only one [nextFile] call, because it can visit only one file
         */
        inner class WalkState(rootFile: File) : FileNode(rootFile) {
            var visited = false
            override fun nextFile(): File? = if (visited) null else {
                visited = true
                file
            }
        }
    }
}

/*
 * Stores and loads ScanResult records through the CosmeticDatabase_Impl database. Writes hand the
 * object to one of two adapters, each inside its own transaction. Reads build a RoomSQLiteQuery,
 * bind arguments by 1-based position, run it on the database, look up every column index by name
 * once, and then copy each row into a fresh ScanResult. Along the way, the ingredients and
 * danger-indicator text are converted by helper parsers. All fields are final and set in the
 * constructor, so calls share only the database and the two adapters.
 */
package analysis.persistence;

import android.database.Cursor;

import app.strings.NetUtils;
import app.util.ViewUtils;
import face.yoga.exercise.massage.skincare.database.CosmeticDatabase_Impl;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ScanResultStore on top of one database instance. Both write methods and all five read
 * methods run synchronously on the calling thread, because each one calls the database directly
 * rather than returning a deferred result.
 */
public final class ProductDaoImpl implements ScanResultStore {
    /**
     * This is the database that every query and transaction in the class runs against. It is set
     * once in the constructor and is also handed to both adapters.
     */
    public final CosmeticDatabase_Impl database;

    /**
     * This adapter serves insertAndGetId. It is built with this DAO and the same database, so its
     * inserts land in the transaction that insertAndGetId opens.
     */
    public final ProductInsertAdapter insertAdapter;

    /**
     * This adapter serves save. It is built the same way as insertAdapter and is only ever invoked
     * inside a transaction opened here.
     */
    public final ProductReplaceAdapter updateAdapter;

    /**
     * Holds the ItemListJsonCodec singleton instance. The read methods call
     * ItemListJsonCodec.fromJson statically, not through this field.
     */
    public final ItemListJsonCodec converters = ItemListJsonCodec.INSTANCE;

    /**
     * Wires the DAO to a single database. Both adapters are created after the database field is
     * assigned, and each receives this DAO along with the database.
     */
    public ProductDaoImpl(CosmeticDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new ProductInsertAdapter(this, database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // The update adapter is built last, after the insert adapter, and it receives the same
        // pair of references.
        this.updateAdapter = new ProductReplaceAdapter(this, database);
    }

    /**
     * Inserts one ScanResult and returns the id that insertAdapter.insertAndReturnId reports for
     * the new row. If that call throws, setTransactionSuccessful is skipped, the finally block
     * ends the transaction without committing it, and the exception reaches the caller.
     */
    @Override
    public long insertAndGetId(final ScanResult product) {
        // Room raises an error here if the call is made from inside a suspending transaction,
        // before any transaction is started on this thread.
        this.database.assertNotSuspendingTransaction();
        // Opens a transaction, so the insert either commits as a whole or is discarded by
        // endTransaction.
        this.database.beginTransaction();
        try {
            // The id is captured before the transaction is marked successful, so the value
            // returned always belongs to a write that reached commit.
            final long result = this.insertAdapter.insertAndReturnId(product);
            // The transaction must be flagged as successful before endTransaction runs. Without
            // this flag, endTransaction rolls the insert back even though no exception occurred.
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            // This runs on both the success and failure paths, so the transaction opened above is
            // always closed and the connection is not left holding it.
            database.endTransaction();
        }
    }

    /**
     * Writes an existing ScanResult through updateAdapter.handle, inside the same begin,
     * mark-successful, end pattern that insertAndGetId uses. It returns nothing, so the caller
     * cannot tell from the result how many rows changed.
     */
    @Override
    public void save(final ScanResult product) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If handle throws, the successful flag is never set, and the finally block discards
            // whatever the adapter had written.
            this.updateAdapter.handle(product);
            this.database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up at most one ScanResult by a single text argument and returns null when the query
     * yields no rows. Only the first row is read, so if several rows match, the rest are ignored.
     */
    @Override
    public ScanResult getByBarcode(final String barcode) {
        final String _sql = "";
        // The first argument, 1, matches the single slot bound below. Slot indices start at 1, as
        // in SQLite.
        final RoomSQLiteQuery _statement = StatementFactory.create(1, _sql, "", "", "");
        // A null barcode is bound as SQL NULL instead of being passed to bindString. Under SQL
        // comparison rules, an equality test against NULL matches nothing, so a null argument
        // would normally give a null result.
        if (barcode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, barcode);
        }
        // The suspending-transaction check happens after binding but before the query runs, so a
        // misuse is reported without opening a cursor.
        this.database.assertNotSuspendingTransaction();
        // The cursor is opened outside the try block. If query itself throws, there is no cursor
        // to close, and the statement is not released by this method.
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Seventeen column indexes are resolved here, one per ScanResult field, before any row
            // is read. getColumnIndexOrThrow throws IllegalArgumentException if a name is missing
            // from the result, so a schema mismatch fails before anything is built. The same
            // seventeen lookups and the same field copying are repeated in every read method, so
            // adding a column means editing all five.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            // _result is final and is assigned exactly once, either a new object or null, on the
            // two branches below.
            final ScanResult _result;
            // moveToFirst returns false on an empty result. That takes the else branch, and null
            // is returned rather than an empty object.
            if (_cursor.moveToFirst()) {
                // A new ScanResult is created only when a row exists, and every column is then
                // copied into it from the cached indexes.
                _result = new ScanResult();
                // The id, addTime, state, isFav and favTime fields are primitives, so they are
                // read directly with getLong or getInt, without the isNull check used for the text
                // columns.
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _result.state = _cursor.getInt(_cursorIndexOfState);
                _result.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _result.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                // Text columns are checked with isNull first, so a SQL NULL becomes a Java null in
                // the field.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                // score is read as a double, again with no null branch, just like the other
                // primitive fields.
                _result.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.brand = null;
                } else {
                    _result.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _result.barcode = null;
                } else {
                    _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _result.imageUrl = null;
                } else {
                    _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // The ingredients text is held in a temporary so that a null and a non-null value
                // both reach a single conversion call below.
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                // The raw ingredients text, which may be null, is turned into the field's value by
                // ItemListJsonCodec.fromJson. What that returns for null or malformed text depends
                // on the codec.
                _result.ingredients = ItemListJsonCodec.fromJson(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                // The danger-indicator text, which may be null, is converted by
                // ViewUtils.parseDangerIndicator before it is stored on the result.
                _result.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                // Columns ext1 through ext5 are copied as plain nullable strings in order, each
                // with its own isNull check.
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _result.ext1 = null;
                } else {
                    _result.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _result.ext2 = null;
                } else {
                    _result.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _result.ext3 = null;
                } else {
                    _result.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _result.ext4 = null;
                } else {
                    _result.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _result.ext5 = null;
                } else {
                    _result.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
            } else {
                // An empty cursor leaves _result null. Callers must handle null rather than expect
                // an empty ScanResult.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement released second. Both happen on every
            // path, including an exception from a column lookup or from a parser.
            _cursor.close();
            // Releasing the RoomSQLiteQuery lets Room reuse the query object. The statement must
            // not be touched after this call.
            _statement.release();
        }
    }

    /**
     * Returns one page of rows as a raw ArrayList of ScanResult. limit is bound to slot 1 and
     * offset to slot 2. For example, getRange(20, 40) binds 20, then 40. An empty result gives an
     * empty list, never null.
     */
    @Override
    public ArrayList getRange(final int limit, final int offset) {
        final String _sql = "";
        // The count of 2 matches the two bindLong calls that follow. Both int arguments are
        // widened to long when they are bound.
        final RoomSQLiteQuery _statement = StatementFactory.create(2, _sql, "", "", "");
        int _argIndex = 1;
        // Slot 1 receives limit. The order of these two binds must follow the order of the
        // placeholders in the query text.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        // Slot 2 receives offset. A negative or zero value is passed through without any check
        // here.
        _statement.bindLong(_argIndex, offset);
        this.database.assertNotSuspendingTransaction();
        // The query runs on the calling thread. The cursor is owned by this method and is closed
        // in the finally block.
        final Cursor _cursor = this.database.query(_statement);
        try {
            // These index lookups work exactly as in getByBarcode: they run once before the loop,
            // so each row reuses the cached integers instead of searching by name again.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            // The list is presized to the cursor's row count, so filling it does not trigger a
            // resize. A count of 0 gives an empty list.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first, and stops when it returns false.
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                // Each row's columns are copied with the same null handling that getByBarcode
                // uses, into a new ScanResult for every iteration.
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                // Ingredients text is converted per row through ItemListJsonCodec.fromJson, so a
                // parse failure on any single row ends the whole call.
                _item.ingredients = ItemListJsonCodec.fromJson(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                // The danger indicator is parsed per row by ViewUtils.parseDangerIndicator, after
                // the ingredients and before the ext columns.
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                // Items are added in cursor order, so the list keeps whatever ordering the query
                // produces.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even if building a row throws partway through. The partly
            // filled list is then discarded along with it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to the rows the query yields, using two slots: slot 1 always receives the
     * constant 10, and slot 2 receives limit. For example, getByState(5) binds 10, then 5.
     */
    @Override
    public ArrayList getByState(final int limit) {
        final String _sql = "";
        // The count is 2 even though the method takes one parameter, because the second slot is
        // filled by a literal rather than an argument.
        final RoomSQLiteQuery _statement = StatementFactory.create(2, _sql, "", "", "");
        int _argIndex = 1;
        // The literal 10 is fixed here for every call and cannot be changed by the caller.
        _statement.bindLong(_argIndex, 10);
        _argIndex = 2;
        // The caller's limit goes into slot 2, after the fixed value, and is passed through
        // unchecked.
        _statement.bindLong(_argIndex, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // The same seventeen column lookups as in getRange run here, in the same order and
            // with the same failure behaviour when a column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            // The list is presized from getCount, so an empty result returns an empty list rather
            // than null.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                // state is read as an int for every row, whatever value was bound in slot 1.
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                _item.ingredients = ItemListJsonCodec.fromJson(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                // The danger-indicator conversion here matches the other read methods, keeping the
                // returned objects identical in shape.
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                // Each built ScanResult is added before the cursor advances, so the list order
                // matches the row order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanup steps run whether the loop finishes or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Takes days first and favTime second, but binds them in the opposite order: favTime goes to
     * slot 1 and days to slot 2. For example, getByStateSince(7, 1000L) binds 1000, then 7.
     */
    @Override
    public ArrayList getByStateSince(final int days, final long favTime) {
        final String _sql = "";
        // The count of 2 matches the two binds below. The int days is widened to long when bound.
        final RoomSQLiteQuery _statement = StatementFactory.create(2, _sql, "", "", "");
        int _argIndex = 1;
        // Slot 1 holds favTime, the second parameter of the method.
        _statement.bindLong(_argIndex, favTime);
        _argIndex = 2;
        // Slot 2 holds days, the first parameter. Swapping these two binds would change which
        // value each placeholder compares against.
        _statement.bindLong(_argIndex, days);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // The index lookups are repeated in the same order as the other read methods, so any
            // column added to ScanResult must also be added here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            // As in the other list methods, an empty cursor yields an empty list, never null.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                // favTime is copied from the row as a long, independent of the value that was
                // bound in slot 1.
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                // Ingredients go through the same codec call here as in every other read path.
                _item.ingredients = ItemListJsonCodec.fromJson(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                // Rows are appended in the order the query returns them.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, just as in the other read
            // methods.
            _statement.release();
        }
    }

    /**
     * Returns every row the query yields, with no bound arguments. An empty table gives an empty
     * list. The whole result is built in memory at once.
     */
    @Override
    public ArrayList getAll() {
        final String _sql = "";
        // A count of 0 means nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = StatementFactory.create(0, _sql, "", "", "");
        // Even with no arguments, the suspending-transaction check still runs before the cursor is
        // opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column lookups happen once, as in the other read methods, and they throw before any
            // row is built if a name is absent.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfDangerIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            final int _cursorIndexOfExt5 = CursorUtil.getColumnIndexOrThrow(_cursor, NetUtils.decodeString(_sql, _sql));
            // The list is sized from getCount, so a table holding n rows gives a list of exactly n
            // items.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            // The loop starts from the position before the first row and reads each row exactly
            // once.
            while (_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.isFav = _cursor.getInt(_cursorIndexOfIsFav);
                _item.favTime = _cursor.getLong(_cursorIndexOfFavTime);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.score = _cursor.getDouble(_cursorIndexOfScore);
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.brand = null;
                } else {
                    _item.brand = _cursor.getString(_cursorIndexOfBrand);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _item.barcode = null;
                } else {
                    _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _item.imageUrl = null;
                } else {
                    _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpIngredients;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredients = null;
                } else {
                    _tmpIngredients = _cursor.getString(_cursorIndexOfIngredients);
                }
                // Ingredients text is decoded per row through ItemListJsonCodec.fromJson, so a
                // large table means one decode per row.
                _item.ingredients = ItemListJsonCodec.fromJson(_tmpIngredients);
                final String _tmpDangerIndicator;
                if (_cursor.isNull(_cursorIndexOfDangerIndicator)) {
                    _tmpDangerIndicator = null;
                } else {
                    _tmpDangerIndicator = _cursor.getString(_cursorIndexOfDangerIndicator);
                }
                _item.dangerIndicator = ViewUtils.parseDangerIndicator(_tmpDangerIndicator);
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _item.ext1 = null;
                } else {
                    _item.ext1 = _cursor.getString(_cursorIndexOfExt1);
                }
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _item.ext2 = null;
                } else {
                    _item.ext2 = _cursor.getString(_cursorIndexOfExt2);
                }
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _item.ext3 = null;
                } else {
                    _item.ext3 = _cursor.getString(_cursorIndexOfExt3);
                }
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _item.ext4 = null;
                } else {
                    _item.ext4 = _cursor.getString(_cursorIndexOfExt4);
                }
                if (_cursor.isNull(_cursorIndexOfExt5)) {
                    _item.ext5 = null;
                } else {
                    _item.ext5 = _cursor.getString(_cursorIndexOfExt5);
                }
                // Each ScanResult is added as soon as its seventeen fields are set.
                _result.add(_item);
            }
            // The list is returned only after the loop ends. The finally block still runs before
            // control reaches the caller.
            return _result;
        } finally {
            // Closing the cursor here frees its resources on both the normal and the exceptional
            // path.
            _cursor.close();
            // Releasing last matches every other read in this class. The statement is not used
            // again once released.
            _statement.release();
        }
    }

}

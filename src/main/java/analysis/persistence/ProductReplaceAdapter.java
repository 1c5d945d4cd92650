/*
 * Binds a ScanResult to Room's delete-or-update statement, whose SQL text comes from
 * NetUtils.decodeString. bind writes the same 17 values in the same order as the insert adapter,
 * from id at 1 to ext5 at 17, with null strings bound as SQL NULL and ingredients and
 * dangerIndicator turned into text. It then binds id once more at index 18, so the statement needs
 * 18 placeholders, the last one receiving the row's id.
 */
package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.CosmeticDatabase_Impl;

import app.strings.NetUtils;
import app.util.ViewUtils;

public final class ProductReplaceAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * DAO implementation supplied by the constructor; bind reads its converters field.
     */
    public final ProductDaoImpl converters;

    public ProductReplaceAdapter(ProductDaoImpl productDaoImpl, CosmeticDatabase_Impl cosmeticDatabase_Impl) {
        super(cosmeticDatabase_Impl);
        this.converters = productDaoImpl;
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        ScanResult scanResult = (ScanResult) obj;
        // Indices 1 to 17 follow the insert adapter's order, so both statements see the columns in
        // one layout.
        statement.bindLong(1, scanResult.id);
        statement.bindLong(2, scanResult.addTime);
        statement.bindLong(3, scanResult.state);
        statement.bindLong(4, scanResult.isFav);
        statement.bindLong(5, scanResult.favTime);
        String title = scanResult.title;
        if (title == null) {
            // bindString does not accept null, so each nullable string is checked first and bound
            // with bindNull when absent.
            statement.bindNull(6);
        } else {
            statement.bindString(6, title);
        }
        statement.bindDouble(7, scanResult.score);
        String brand = scanResult.brand;
        if (brand == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, brand);
        }
        String barcode = scanResult.barcode;
        if (barcode == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, barcode);
        }
        String imageUrl = scanResult.imageUrl;
        if (imageUrl == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, imageUrl);
        }
        ItemListJsonCodec itemListJsonCodec = this.converters.converters;
        // ingredients is serialized by the static ItemListJsonCodec.toJson and dangerIndicator by
        // ViewUtils.joinIntegers, each into one text column.
        statement.bindString(11, ItemListJsonCodec.toJson(scanResult.ingredients));
        statement.bindString(12, ViewUtils.joinIntegers(scanResult.dangerIndicator));
        String ext1 = scanResult.ext1;
        if (ext1 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, ext1);
        }
        String ext2 = scanResult.ext2;
        if (ext2 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, ext2);
        }
        String ext3 = scanResult.ext3;
        if (ext3 == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, ext3);
        }
        String ext4 = scanResult.ext4;
        if (ext4 == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, ext4);
        }
        String ext5 = scanResult.ext5;
        if (ext5 == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, ext5);
        }
        // After the 17 column values, id is bound a second time, giving the last placeholder the
        // same value as the first.
        statement.bindLong(18, scanResult.id);
    }
}

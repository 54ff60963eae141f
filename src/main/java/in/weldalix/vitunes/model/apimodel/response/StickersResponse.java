package in.weldalix.vitunes.model.apimodel.response;

import java.util.List;

/**
 * One page of stickers. stickersList is null when the key is missing; paging stops once
 * currentPage reaches lastPage.
 */
public class StickersResponse {

    private int currentPage;
    private int lastPage;
    private List<StickersList> stickersList;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<StickersList> getStickersList() {
        return stickersList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setStickersList(List<StickersList> stickersList) {
        this.stickersList = stickersList;
    }

    /**
     * One sticker; only its image URL is read.
     */
    public static class StickersList {

        private String stickerUrl;

        public String getStickerUrl() {
            return stickerUrl;
        }

        public void setStickerUrl(String stickerUrl) {
            this.stickerUrl = stickerUrl;
        }
    }
}
